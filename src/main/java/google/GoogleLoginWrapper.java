/*
 * Turns a signed-in Google account into a LoginWrapper whose User carries only the account's
 * e-mail address.
 */
package google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.GoogleAuthProvider;

import login.LoginWrapper;

import fr.torrolix.ticket.common.model.User;

/**
 * A Google sign-in result: the Firebase credential made from the account's ID token.
 */
public final class GoogleLoginWrapper extends LoginWrapper {
    private final String email;

    public GoogleLoginWrapper(GoogleSignInAccount account) {
        // Only the ID token goes into the Firebase credential; the access token argument is left
        // null.
        super(GoogleAuthProvider.getCredential(account.getIdToken(), null));
        this.email = account.getEmail();
    }

    public final String getEmail() {
        return email;
    }

    @Override
    public User getUser() {
        User user = new User();
        user.setUserMail(email);
        return user;
    }
}
