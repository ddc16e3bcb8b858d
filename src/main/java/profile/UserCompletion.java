package profile;

import fr.torrolix.ticket.common.model.User;

/**
 * Whether a profile holds what the app asks of every profile (the incomplete-profile form asks for
 * these): first name, last name and e-mail address.
 */
public final class UserCompletion {

    private UserCompletion() {
    }

    public static boolean isCompleted(User user) {
        return user != null
                && notBlank(user.getFirstName())
                && notBlank(user.getLastName())
                && notBlank(user.getUserMail());
    }

    private static boolean notBlank(String value) {
        return value != null && value.trim().length() > 0;
    }
}
