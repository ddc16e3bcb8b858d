package fr.torrolix.ticket.common.http.model;

import f8.awd_2;

public class BaseResponse<T extends ErrorBody> {

    @awd_2("status")
    private Status status;

    @awd_2("response")
    private T data;

    @awd_2("time")
    private Integer time;

    @awd_2("exectime")
    private Double executionTime;

    public final T getData() {
        return data;
    }

    public final boolean isEmpty() {
        // A null payload counts as not empty.
        return data != null ? data.isEmpty() : false;
    }

    public final RuntimeException toException(String ticket_invalid_string) {
        // When the error has no message, the fallback text is written into that error. The
        // exception text is then Error.toString, for example "Error(code=..., message=...)".
        if (data != null) {
            final Error error = data.getError();
            if (error != null) {
                if (error.getMessage() == null) {
                    error.setMessage(ticket_invalid_string);
                }
                return new RuntimeException(error.toString());
            }
        }
        return new RuntimeException(ticket_invalid_string);
    }
}
