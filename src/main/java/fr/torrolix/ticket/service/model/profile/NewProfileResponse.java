/*
 * Gson-mapped reply to profile creation, with the created user and timing fields; it counts as a
 * success only with a user and no error.
 */
package fr.torrolix.ticket.service.model.profile;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.User;

public final class NewProfileResponse extends ErrorBody {

    @SerializedName("response") private User response;

    @SerializedName("exectime") private Double executionTime;

    @SerializedName("time") private Integer time;

    /**
     * Stricter than checking the error alone: a reply with no error but no "response" user still
     * counts as a failure.
     */
    @Override
    public boolean isSuccessful() {
        return this.response != null && getError() == null;
    }

    public final User getUser() {
        return this.response;
    }

}
