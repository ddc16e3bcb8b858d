/*
 * Response body extending ErrorBody that carries one string read from the "privacyPolicy" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class PrivacyPolicyBody extends ErrorBody {

    @SerializedName("privacyPolicy")
    private String privacyPolicy;

    public final String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
