package fr.torrolix.ticket.common.model.origindestination;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A stop of a paid trip: the station and the date it is served, read by OdStopDeserializer from
 * "stop_id", "stop_name" and "date". The date may be null.
 */
public final class ODStop extends ODStation {

    @SerializedName("date")
    private final String date;

    public ODStop(String stopId, String stopName, String date) {
        super(stopId, stopName);
        this.date = date;
    }

    public final String getDate() {
        return date;
    }

    @Override
    public boolean equals(Object other) {
        // super.equals is false unless other has exactly this class, so the cast only runs on an
        // ODStop.
        return super.equals(other) && Objects.equals(date, ((ODStop) other).date);
    }

    @Override
    public int hashCode() {
        // Extends the station's hash by the date, so stops that are equal under equals get the
        // same hash.
        return super.hashCode() * 31 + (date != null ? date.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ODStop(stopId=" + getStopId() + ", stopName=" + getStopName() + ", date=" + date + ")";
    }
}
