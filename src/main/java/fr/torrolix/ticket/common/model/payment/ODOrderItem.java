package fr.torrolix.ticket.common.model.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * One OD ticket of an order: the trip it is for. OrderEncoder builds one per unit bought and sets
 * only the trip id; the second and third fields keep their default (null). What those two carry
 * is not known from the code, so they are left out of the JSON until something sets them.
 */
public final class ODOrderItem {

    @SerializedName("trip_id")
    private final String tripId;

    /**
     * transient keeps Gson from writing these two, so only trip_id reaches the JSON. equals and
     * hashCode still compare them.
     */
    private final transient String option1;

    private final transient String option2;

    public ODOrderItem(String tripId, String option1, String option2) {
        this.tripId = tripId;
        this.option1 = option1;
        this.option2 = option2;
    }

    // Bit 2 and bit 4 of mask put the second and third arguments back to their default, null.
    public ODOrderItem(String tripId, String option1, String option2, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 clears both options, and mask 0 keeps both as passed. Other bits are
        // ignored.
        this(tripId, (mask & 2) != 0 ? null : option1, (mask & 4) != 0 ? null : option2);
    }

    public final String getTripId() {
        return tripId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ODOrderItem)) {
            return false;
        }
        ODOrderItem item = (ODOrderItem) other;
        return Objects.equals(tripId, item.tripId) && Objects.equals(option1, item.option1) && Objects.equals(option2, item.option2);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hash(tripId, option1, option2);
    }

    @Override
    public String toString() {
        return "ODOrderItem(tripId=" + tripId + ")";
    }
}
