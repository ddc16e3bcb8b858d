package fr.torrolix.ticket.service.model.profile;

import f8.awd_2;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.User;

/**
 * Profile creation response; success needs a user payload as well as no error.
 */
public final class NewProfileResponse extends ErrorBody {

    @awd_2("response") private User response;

    @awd_2("exectime") private Double executionTime;

    @awd_2("time") private Integer time;

    @Override
    public boolean isSuccessful() {
        // A response without an error but also without a user counts as failed.
        return this.response != null && getError() == null;
    }

    public final User getUser() {
        return this.response;
    }

}
