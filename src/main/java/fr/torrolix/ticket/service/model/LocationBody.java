/*
 * Response body extending ErrorBody with one Boolean read from the "ok" key, which stays null when
 * the key is absent.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

public final class LocationBody extends ErrorBody {
    @SerializedName("ok")
    private Boolean locationOk;
}
