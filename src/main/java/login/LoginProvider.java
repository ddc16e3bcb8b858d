package login;

/**
 * The provider the user signed in with, as saved after a Firebase sign-in. providerId is Firebase's
 * sign-in provider id (GetTokenResult.getSignInProvider); UNDEFINED matches none.
 */
public enum LoginProvider {
    /**
     * Firebase's id for the e-mail-and-password provider is "password".
     */
    EMAIL("password"),
    FACEBOOK("facebook.com"),
    GOOGLE("google.com"),
    PHONE("phone"),
    UNDEFINED("");

    private final String providerId;

    LoginProvider(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Compare with GetTokenResult.getSignInProvider to map a sign-in back to a constant.
     */
    public final String getProviderId() {
        return providerId;
    }
}
