package model;

import com.google.gson.annotations.SerializedName;

/**
 * The push server's answer to a device registration (PushHelper): "status" is "ok" once the
 * device's token (and the user's e-mail, when given) is registered.
 */
public final class PushResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public final String getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        return "ok".equalsIgnoreCase(status);
    }
}
