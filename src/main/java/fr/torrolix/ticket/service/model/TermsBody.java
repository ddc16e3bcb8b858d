/*
 * Response body extending ErrorBody that carries one string read from the "terms" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class TermsBody extends ErrorBody {

    @SerializedName("terms")
    private String terms;

    public final String getTerms() {
        return terms;
    }
}
