package fr.torrolix.ticket.common.model.origindestination;

import com.google.gson.annotations.SerializedName;

/**
 * The trip a shop item sells ("odTrip" of ShopItem): its id, its price and its two stations.
 * Every field may be null.
 */
public final class ODReservableTrip extends ODBaseTrip {

    @SerializedName("trip_id")
    private String tripId;

    @SerializedName("price")
    private Float price;

    /**
     * The JSON keys "origin" and "destination" land in departureStation and arrivalStation, which
     * getOrigin and getDestination also return.
     */
    @SerializedName("origin")
    private ODStation departureStation;

    @SerializedName("destination")
    private ODStation arrivalStation;

    /**
     * Gson builds the trip through this constructor and then sets the fields present in the JSON.
     */
    public ODReservableTrip() {
        super();
    }

    public final String getTripId() {
        return tripId;
    }

    public final Float getPrice() {
        return price;
    }

    public final ODStation getDepartureStation() {
        return departureStation;
    }

    public final ODStation getArrivalStation() {
        return arrivalStation;
    }

    @Override
    public ODStation getOrigin() {
        return departureStation;
    }

    @Override
    public ODStation getDestination() {
        return arrivalStation;
    }
}
