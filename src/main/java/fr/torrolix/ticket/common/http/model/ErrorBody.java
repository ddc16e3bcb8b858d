/*
 * Gson model for the body of BaseResponse: a typed ErrorCode, a message, a nested Error, and
 * validable_at holders under info and data. BaseResponse calls getError for isSuccess and
 * toException, and isEmpty for its own isEmpty. Both isEmpty and isSuccessful can be overridden.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

public class ErrorBody extends Throwable {
    @SerializedName("data")
    private Data data;

    @SerializedName("info")
    private Info info;

    /**
     * Filled from the JSON code through ErrorCode's serialized names; Gson reads a value that
     * matches none of them as null.
     */
    @SerializedName("code")
    private ErrorCode code;

    @SerializedName("error")
    private Error error;

    @SerializedName("message")
    private String message;

    public final ErrorCode getCode() {
        return this.code;
    }

    public final Data getData() {
        return this.data;
    }

    public final Error getError() {
        return this.error;
    }

    public final Info getInfo() {
        return this.info;
    }

    /**
     * Returns true when no code, message or error is set.
     */
    public boolean isEmpty() {
        // Goes through getMessage, so a subclass that overrides it changes this check; a body with
        // only data or info set still counts as empty.
        return code == null && getMessage() == null && error == null;
    }

    /**
     * True when the body carries no error; NewProfileResponse also asks for its user.
     */
    public boolean isSuccessful() {
        // A body with a code or message but no nested error still counts as successful.
        return error == null;
    }

    public final void setCode(ErrorCode code) {
        this.code = code;
    }

    public void setMessage(String m) {
        message = m;
    }

    @Override
    public String getMessage() { return message; }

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
