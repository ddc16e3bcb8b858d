package login;

import com.google.firebase.auth.AuthCredential;

import fr.torrolix.ticket.common.model.User;

/**
 * The result of a social login (Google, Facebook): the Firebase credential it gives, which
 * getToken returns for the Firebase sign-in.
 */
public class LoginWrapper {
    private final AuthCredential token;

    public LoginWrapper(AuthCredential token) {
        // Fails at construction, so getToken and toString never meet a null credential.
        if (token == null) {
            throw new NullPointerException("token");
        }
        this.token = token;
    }

    public final AuthCredential getToken() {
        return token;
    }

    /**
     * The profile to save when this sign-in creates the account: what the provider tells of the
     * user (here nothing; GoogleLoginWrapper gives the e-mail address).
     */
    public User getUser() {
        // A blank profile; subclasses override this to pass on what their provider gives.
        return new User();
    }

    @Override
    public String toString() {
        // Prints only the class and the provider id, not the credential's content.
        return getClass().getSimpleName() + "(provider=" + token.getProvider() + ")";
    }
}
