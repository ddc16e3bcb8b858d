/*
 * Response body extending ErrorBody with one string read from the "url" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class UpdateCardBody extends ErrorBody {
    @SerializedName("url")
    private String url;
}
