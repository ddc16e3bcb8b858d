package fr.torrolix.ticket.common.model.origindestination;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A stop of the origin-destination offer. The keys are the ones OdStationDeserializer reads;
 * getName and getCode give the stop name and id under the names the screens use.
 */
public class ODStation {

    @SerializedName("stop_id")
    private final String stopId;

    @SerializedName("stop_name")
    private final String stopName;

    public ODStation(String stopId, String stopName) {
        this.stopId = stopId;
        this.stopName = stopName;
    }

    public final String getStopId() {
        return stopId;
    }

    public final String getStopName() {
        return stopName;
    }

    /**
     * The stop name, shown in pickers and trip labels.
     */
    public final String getName() {
        return stopName;
    }

    /**
     * The stop id, sent as departure or arrival in the OD requests.
     */
    public final String getCode() {
        return stopId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so an ODStop never equals a plain
        // ODStation with the same id and name. This keeps equals symmetric with ODStop's override,
        // which also compares the date.
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        ODStation station = (ODStation) other;
        return Objects.equals(stopId, station.stopId) && Objects.equals(stopName, station.stopName);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, with null as 0: a stopId hash of 2 and a stopName hash
        // of 3 give 65.
        return (stopId != null ? stopId.hashCode() : 0) * 31 + (stopName != null ? stopName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ODStation(stopId=" + stopId + ", stopName=" + stopName + ")";
    }
}
