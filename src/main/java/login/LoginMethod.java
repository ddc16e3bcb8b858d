package login;

/**
 * The ways to sign in that the login screen offers.
 */
public enum LoginMethod {
    /**
     * These are the screen's choices; the Firebase provider ids are in LoginProvider.
     */
    GOOGLE,
    FACEBOOK,
    EMAIL,
    PHONE
}
