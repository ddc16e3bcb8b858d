/*
 * Packages an IdpResponse together with a FirebaseUser so that the pair can travel through a
 * Parcel, for example inside an Intent or a Bundle. writeToParcel writes idpResponse and then
 * firebaseUser, and Creator.createFromParcel reads them back in that same order, so the two
 * methods must change together. The constructor requires an idpResponse but accepts a null
 * firebaseUser. equals, hashCode and toString treat the object as a value of its two fields.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseUser;

import kotlin.jvm.internal.Intrinsics;

import com.firebase.ui.auth.IdpResponse;

public final class FirebasePhoneResponse implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    public final FirebaseUser firebaseUser;
    public final IdpResponse idpResponse;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // The reads follow the write order in writeToParcel. If the first entry in the parcel
            // is null, the constructor's check rejects it.
            return new FirebasePhoneResponse((IdpResponse) in.readParcelable(FirebasePhoneResponse.class.getClassLoader()), (FirebaseUser) in.readParcelable(FirebasePhoneResponse.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new FirebasePhoneResponse[size];
        }
    }

    /**
     * idpResponse is checked and throws if it is null. firebaseUser is stored without any check,
     * so it may be null.
     */
    public FirebasePhoneResponse(IdpResponse idpResponse2, FirebaseUser firebaseUser2) {
        Intrinsics.checkNotNullParameter(idpResponse2, "idpResponse");
        this.idpResponse = idpResponse2;
        this.firebaseUser = firebaseUser2;
    }

    public final IdpResponse getIdpResponse() {
        return this.idpResponse;
    }

    public final FirebaseUser getFirebaseUser() {
        return this.firebaseUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Identity gives true. Otherwise the result is true only for another FirebasePhoneResponse
        // whose two fields are both equal under null-aware comparison.
        if (this != other) {
            if (other instanceof FirebasePhoneResponse) {
                FirebasePhoneResponse firebasePhoneResponse = (FirebasePhoneResponse) other;
                if (!Intrinsics.areEqual(this.idpResponse, firebasePhoneResponse.idpResponse) || !Intrinsics.areEqual(this.firebaseUser, firebasePhoneResponse.firebaseUser)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        IdpResponse response = this.idpResponse;
        // The hash is 31 * hash(idpResponse) + hash(firebaseUser), with null counting as 0. With a
        // null user the hash is 31 * hash(idpResponse).
        int hashCode = (response != null ? response.hashCode() : 0) * 31;
        FirebaseUser firebaseUser2 = this.firebaseUser;
        return hashCode + (firebaseUser2 != null ? firebaseUser2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FirebasePhoneResponse(idpResponse=" + this.idpResponse + ", firebaseUser=" + this.firebaseUser + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This write order is the one createFromParcel reads back.
        parcel.writeParcelable(this.idpResponse, i);
        parcel.writeParcelable(this.firebaseUser, i);
    }
}
