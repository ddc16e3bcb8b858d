package facebook;

import com.facebook.AccessToken;
import com.google.firebase.auth.FacebookAuthProvider;

import login.LoginWrapper;

/**
 * A Facebook login result: the Firebase credential made from the Facebook access token.
 */
public final class FacebookLoginWrapper extends LoginWrapper {
    private final String userId;

    public FacebookLoginWrapper(AccessToken accessToken) {
        // The Firebase credential is built from the token string. getUserId returns the Facebook
        // user id, not the Firebase one.
        super(FacebookAuthProvider.getCredential(accessToken.getToken()));
        this.userId = accessToken.getUserId();
    }

    public final String getUserId() {
        return userId;
    }
}
