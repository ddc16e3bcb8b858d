package login;

import com.google.firebase.auth.AuthCredential;

/**
 * The result of a social login (Google, Facebook): the Firebase credential it gives, which
 * getToken returns for the Firebase sign-in.
 */
public class LoginWrapper {
    private final AuthCredential token;

    public LoginWrapper(AuthCredential token) {
        if (token == null) {
            throw new NullPointerException("token");
        }
        this.token = token;
    }

    public final AuthCredential getToken() {
        return token;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(provider=" + token.getProvider() + ")";
    }
}
