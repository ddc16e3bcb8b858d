package profile;

import app.session.TicketPreferences;

import fr.torrolix.ticket.common.model.User;

/**
 * Whether a profile holds what the incomplete-profile form asks of it: first name, last name and,
 * unless the user signed in by phone (the form then hides it), e-mail address.
 */
public final class UserCompletion {

    private UserCompletion() {
    }

    public static boolean isCompleted(User user) {
        return user != null
                && notBlank(user.getFirstName())
                && notBlank(user.getLastName())
                && (TicketPreferences.instance.isPhoneLogin() || notBlank(user.getUserMail()));
    }

    private static boolean notBlank(String value) {
        return value != null && value.trim().length() > 0;
    }
}
