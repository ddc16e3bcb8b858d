package fr.torrolix.ticket.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import fr.torrolix.ticket.common.http.model.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable wrapper that stores no body or fields; only a marker int goes into the parcel.
 */
public final class PlaceOrderResponse extends BaseResponse<PlaceOrderBody> implements Parcelable {

    public static final Parcelable.Creator CREATOR = new Creator();

    /**
     * True when the order was taken (status OK, no error). Whether it is already paid is the
     * order's own paid value; an order taken but not paid comes with its payment URL.
     */
    public final boolean getPaid() {
        return isSuccess();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes 1 as a marker for a present object; createFromParcel rebuilds a fresh empty
        // instance from it.
        parcel.writeInt(1);
    }

    public static final class Creator implements Parcelable.Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A marker of 0 yields null; any other value yields a new empty response.
            if (parcel.readInt() != 0) {
                return new PlaceOrderResponse();
            }
            return null;
        }

        public final Object[] newArray(int i) {
            return new PlaceOrderResponse[i];
        }
    }
}
