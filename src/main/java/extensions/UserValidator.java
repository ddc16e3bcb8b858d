package extensions;

import fr.torrolix.ticket.common.model.User;

/**
 * Checks on the signed-in user before the checkout.
 */
public final class UserValidator {

    private UserValidator() {
    }

    /**
     * True when the user holds no backend token, so the checkout must go through Login first.
     */
    public static boolean needsLogin(User user) {
        // An empty token counts as none. The user must not be null.
        String token = user.getTorrolixToken();
        return token == null || token.isEmpty();
    }
}
