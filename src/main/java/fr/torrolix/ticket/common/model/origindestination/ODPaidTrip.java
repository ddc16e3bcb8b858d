/*
 * Carries the two dated stops of a paid trip between Android parcels and JSON. Gson fills origin
 * and destination by key, while writeToParcel and CREATOR move them through writeStop and
 * readStop. Both sides must agree on the order origin then destination and, inside a stop, id,
 * name, date. equals and hashCode go by both stops and accept nulls, so two trips with the same
 * stops and dates are equal.
 */
package fr.torrolix.ticket.common.model.origindestination;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The trip a ticket was bought for ("odData" of Ticket): its origin and destination stops, each
 * with its date. Parcelable because Ticket writes it into its parcel.
 */
public final class ODPaidTrip extends ODBaseTrip implements Parcelable {

    /**
     * Either stop may be null; in the parcel a null stop takes only its presence int.
     */
    @SerializedName("origin")
    private final ODStop origin;

    @SerializedName("destination")
    private final ODStop destination;

    public static final Parcelable.Creator<ODPaidTrip> CREATOR = new Parcelable.Creator<ODPaidTrip>() {
        @Override
        public ODPaidTrip createFromParcel(Parcel in) {
            // Same order as writeToParcel: origin, then destination.
            return new ODPaidTrip(readStop(in), readStop(in));
        }

        @Override
        public ODPaidTrip[] newArray(int size) {
            return new ODPaidTrip[size];
        }
    };

    public ODPaidTrip(ODStop origin, ODStop destination) {
        this.origin = origin;
        this.destination = destination;
    }

    @Override
    public ODStop getOrigin() {
        return origin;
    }

    @Override
    public ODStop getDestination() {
        return destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        writeStop(parcel, origin);
        writeStop(parcel, destination);
    }

    /**
     * A presence int (1 or 0), then the id, name and date when the stop is there.
     */
    private static void writeStop(Parcel parcel, ODStop stop) {
        // Writing just 0 keeps the parcel in step: readStop stops reading on 0, so the
        // destination's values follow directly.
        if (stop == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(stop.getStopId());
        parcel.writeString(stop.getStopName());
        parcel.writeString(stop.getDate());
    }

    private static ODStop readStop(Parcel in) {
        if (in.readInt() == 0) {
            return null;
        }
        // The three reads run left to right, matching the id, name, date order writeStop used and
        // the ODStop constructor's order.
        return new ODStop(in.readString(), in.readString(), in.readString());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ODPaidTrip)) {
            return false;
        }
        ODPaidTrip trip = (ODPaidTrip) other;
        return Objects.equals(origin, trip.origin) && Objects.equals(destination, trip.destination);
    }

    @Override
    public int hashCode() {
        // Example: an origin hashing to 5 and a null destination give 5 * 31 + 0 = 155.
        return (origin != null ? origin.hashCode() : 0) * 31 + (destination != null ? destination.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ODPaidTrip(origin=" + origin + ", destination=" + destination + ")";
    }
}
