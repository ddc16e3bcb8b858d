// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): the result of a FirebaseUI
// sign-in, carried in an Intent under "extra_idp_response".
package com.firebase.ui.auth;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.firebase.ui.auth.data.model.User;

public class IdpResponse implements Parcelable {
    /** The Intent extra that holds an IdpResponse (FirebaseUI's ExtraConstants.IDP_RESPONSE). */
    public static final String EXTRA_IDP_RESPONSE = "extra_idp_response";

    private final User user;
    private final String token;
    private final String secret;
    private final boolean isNewUser;
    private final FirebaseUiException exception;

    private IdpResponse(User user, String token, String secret, boolean isNewUser, FirebaseUiException exception) {
        this.user = user;
        this.token = token;
        this.secret = secret;
        this.isNewUser = isNewUser;
        this.exception = exception;
    }

    public static IdpResponse from(Exception e) {
        if (e instanceof FirebaseUiException) {
            return new IdpResponse(null, null, null, false, (FirebaseUiException) e);
        }
        return new IdpResponse(null, null, null, false, new FirebaseUiException(ErrorCodes.UNKNOWN_ERROR, e.getMessage(), e));
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : (IdpResponse) resultIntent.getParcelableExtra(EXTRA_IDP_RESPONSE);
    }

    public Intent toIntent() {
        return new Intent().putExtra(EXTRA_IDP_RESPONSE, this);
    }

    public Builder mutate() {
        if (!isSuccessful()) {
            throw new IllegalStateException("Cannot mutate an unsuccessful response.");
        }
        return new Builder(this);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public FirebaseUiException getError() {
        return exception;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public String getProviderType() {
        return user == null ? null : user.getProviderId();
    }

    public String getEmail() {
        return user == null ? null : user.getEmail();
    }

    public String getPhoneNumber() {
        return user == null ? null : user.getPhoneNumber();
    }

    public String getIdpToken() {
        return token;
    }

    public String getIdpSecret() {
        return secret;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(user, flags);
        dest.writeString(token);
        dest.writeString(secret);
        dest.writeInt(isNewUser ? 1 : 0);
        dest.writeSerializable(exception);
    }

    public static final Parcelable.Creator<IdpResponse> CREATOR = new Parcelable.Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            return new IdpResponse(in.readParcelable(User.class.getClassLoader()), in.readString(), in.readString(),
                    in.readInt() != 0, (FirebaseUiException) in.readSerializable());
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };

    @Override
    public String toString() {
        return "IdpResponse{user=" + user + ", token='" + token + "', isNewUser=" + isNewUser + ", exception=" + exception + '}';
    }

    public static class Builder {
        private final User user;
        private String token;
        private String secret;
        private boolean isNewUser;

        public Builder(User user) {
            this.user = user;
        }

        public Builder(IdpResponse response) {
            this.user = response.user;
            this.token = response.token;
            this.secret = response.secret;
            this.isNewUser = response.isNewUser;
        }

        public Builder setNewUser(boolean newUser) {
            this.isNewUser = newUser;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public IdpResponse build() {
            // Builds with no checks, unlike FirebaseUI, whose build() throws IllegalStateException
            // when a social provider such as Google has no token.
            return new IdpResponse(user, token, secret, isNewUser, null);
        }
    }
}
