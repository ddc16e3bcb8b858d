package app.settings.email;

import fr.torrolix.ticket.common.model.User;

/**
 * What the change-e-mail screen (EmailModificationFragment) asks of its translator.
 */
public abstract class EmailModificationAction {

    /**
     * Private, so only the nested classes can extend it, and Submit is the only action.
     */
    private EmailModificationAction() {
    }

    /**
     * Change the account's e-mail address: the user already carries the new address, the password
     * is the current one the user typed (confirms the change with the sign-in service).
     */
    public static final class Submit extends EmailModificationAction {
        private final User user;
        private final String password;

        /**
         * Both are held as given; nothing is checked here.
         */
        public Submit(User user, String password) {
            this.user = user;
            this.password = password;
        }

        public User getUser() {
            return user;
        }

        public String getPassword() {
            return password;
        }
    }
}
