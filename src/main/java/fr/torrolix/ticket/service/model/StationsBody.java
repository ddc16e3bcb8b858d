/*
 * Response body extending ErrorBody that holds the Station list under the "stations" key.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

import java.util.List;

public final class StationsBody extends ErrorBody {
    @SerializedName("stations")
    private List<Station> stations;
}
