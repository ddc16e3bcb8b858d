/*
 * Response body extending ErrorBody that maps the "stops" key to a list of ODStation entries and
 * exposes that list through getStations.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.http.model.ErrorBody;
import fr.torrolix.ticket.common.model.origindestination.ODStation;

import java.util.List;

public final class ODStationBody extends ErrorBody {

    @SerializedName("stops")
    private List<ODStation> stations;

    public final List<ODStation> getStations() {
        return stations;
    }
}
