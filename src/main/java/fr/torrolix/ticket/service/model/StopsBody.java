/*
 * Response body extending ErrorBody that reads the "stops" list as Stop entries; getStops returns
 * that list as it is.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;

import java.util.List;

public final class StopsBody extends ErrorBody {

    @SerializedName("stops")
    private List<Stop> stops;

    public final List<Stop> getStops() {
        return stops;
    }
}
