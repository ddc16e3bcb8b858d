/*
 * Gson envelope for API replies: a status, a typed body read from the response key, a time and an
 * exectime. The body type must extend ErrorBody so that isSuccess, isEmpty and toException can
 * inspect its nested Error.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T extends ErrorBody> {

    @SerializedName("status")
    private Status status;

    @SerializedName("response")
    private T data;

    @SerializedName("time")
    private Integer time;

    @SerializedName("exectime")
    private Double executionTime;

    public final T getData() {
        return data;
    }

    /**
     * The same body as getData.
     */
    public final T getBody() {
        return data;
    }

    /**
     * True when the status is OK and the body, if any, carries no error.
     */
    public final boolean isSuccess() {
        return status == Status.OK && (data == null || data.getError() == null);
    }

    public final boolean isEmpty() {
        // A missing body gives false, so a null response does not count as empty.
        return data != null ? data.isEmpty() : false;
    }

    /**
     * Writes the given string into the body's Error when that Error has no message, then formats
     * it; with no body or no error, the given string becomes the exception message.
     */
    public final RuntimeException toException(String ticket_invalid_string) {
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
