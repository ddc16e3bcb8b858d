/*
 * Gson model of the API's error object, holding a code string, a message and two nested objects
 * that each carry a validable_at string. It extends Throwable, but getMessage returns the
 * deserialized message field, and setMessage lets BaseResponse.toException supply a message when
 * none was sent.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public final class Error extends Throwable {
    @SerializedName("data")
    private Data data;

    @SerializedName("info")
    private Info info;

    @SerializedName("code")
    private String code;

     @SerializedName("message")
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

    /**
     * Becomes the RuntimeException message in BaseResponse.toException, for example
     * Error(code=null, message=Ticket invalid).
     */
    @Override
    public String toString() {
        return "Error(code=" + this.code + ", message=" + this.getMessage() + ")";
    }

    public static final class Info {
        @SerializedName("validable_at")
        private String validableAt;

        public final String getValidableAt() {
            return this.validableAt;
        }
    }

    public static final class Data {
        @SerializedName("validable_at")
        private String validableAt;

        public final String getValidableAt() {
            return this.validableAt;
        }
    }
}
