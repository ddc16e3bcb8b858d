/*
 * Gson model of a stop with an id, a name and coordinates, each readable through a getter.
 * Latitude and longitude are primitive doubles, so an absent or null value reads as 0.0 rather
 * than null.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class Stop {
    @SerializedName("stop_id")
    private String idStop;
    @SerializedName("name")
    private String nameStop;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public final String getIdStop() {
        return idStop;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final String getNameStop() {
        return nameStop;
    }
}
