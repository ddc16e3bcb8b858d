package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.FirebaseUser;

import gf.d_2;

import app.res.awf_2;

/**
 * Pairs an identity provider response, which must not be null, with a Firebase user that may be
 * null.
 */
public final class FirebasePhoneResponse implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Creator();
    public final FirebaseUser firebaseUser;
    public final awf_2 idpResponse;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            d_2.awg(in, "in");
            // Fields are read in the same order writeToParcel writes them, provider response first
            // and then the user; changing either order breaks unparcelling.
            return new FirebasePhoneResponse((awf_2) in.readParcelable(FirebasePhoneResponse.class.getClassLoader()), (FirebaseUser) in.readParcelable(FirebasePhoneResponse.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int size) {
            return new FirebasePhoneResponse[size];
        }
    }

    public FirebasePhoneResponse(awf_2 idpResponse2, FirebaseUser firebaseUser2) {
        d_2.awg(idpResponse2, "idpResponse");
        this.idpResponse = idpResponse2;
        this.firebaseUser = firebaseUser2;
    }

    public final awf_2 getIdpResponse() {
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
        if (this != other) {
            if (other instanceof FirebasePhoneResponse) {
                FirebasePhoneResponse firebasePhoneResponse = (FirebasePhoneResponse) other;
                // Two instances are equal only when both the provider response and the user are
                // equal, each compared allowing null.
                if (!d_2.awb(this.idpResponse, firebasePhoneResponse.idpResponse) || !d_2.awb(this.firebaseUser, firebasePhoneResponse.firebaseUser)) {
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
        awf_2 response = this.idpResponse;
        // The response hash is scaled by 31 before the user hash is added, and a null part adds 0.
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
        d_2.awg(parcel, "parcel");
        parcel.writeParcelable(this.idpResponse, i);
        parcel.writeParcelable(this.firebaseUser, i);
    }
}
