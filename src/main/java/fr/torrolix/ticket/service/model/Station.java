/*
 * Gson model of a station with a stop id, a name and boxed coordinates, so latitude and longitude
 * can be null, unlike Stop's primitive doubles.
 */
package fr.torrolix.ticket.service.model;

import com.google.gson.annotations.SerializedName;

public final class Station {
    @SerializedName("stop_id")
    private String stationId;
    @SerializedName("name")
    private String nameStation;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
}
