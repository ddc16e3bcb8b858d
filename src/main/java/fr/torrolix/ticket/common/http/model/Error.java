package fr.torrolix.ticket.common.http.model;

import f8.awd_2;

/**
 * The message lives in its own field, and getMessage is overridden to return it. setMessage exists
 * because Throwable offers no setter for its detail message.
 */
public final class Error extends Throwable {
    @awd_2("data")
    private Data data;

    @awd_2("info")
    private Info info;

    @awd_2("code")
    private String code;

     @awd_2("message")
     private String message;

    public final String getCode() {
        return this.code;
    }

    public final Data getData() {
        return this.data;
    }

    public final Info getInfo() {
        return this.info;
    }

    public void setMessage(String m) {
        message = m;
    }
    @Override
    public String getMessage() { return message; }

    @Override
    public String toString() {
        // BaseResponse.toException uses this exact text as its exception message.
        return "Error(code=" + this.code + ", message=" + this.getMessage() + ")";
    }

    public static final class Info {
        @awd_2("validable_at")
        private String validableAt;

        public final String getValidableAt() {
            return this.validableAt;
        }
    }

    public static final class Data {
        @awd_2("validable_at")
        private String validableAt;

        public final String getValidableAt() {
            return this.validableAt;
        }
    }
}
