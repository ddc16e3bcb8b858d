/*
 * Shared string constants used as user-related storage keys.
 */
package app.session;

public class UserKeys {
    public static String userId = "user.id";
    public static String userUid = "user.uid";
    public static String tokenInvalidKey = "TOKEN_INVALID";
}
