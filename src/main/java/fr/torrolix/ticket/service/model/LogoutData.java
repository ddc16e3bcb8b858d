/*
 * Body extending BaseBody rather than ErrorBody that carries one message string from the "message"
 * key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.BaseBody;

public final class LogoutData extends BaseBody {

    @SerializedName("message")
    private String message;

    public final String getMessage() {
        return message;
    }
}
