package region;

import fr.torrolix.ticket.common.model.User;

/**
 * A backend user after a provider sign-in, and whether the sign-in created the account.
 */
public final class UserProvider {
    /**
     * Never null: the constructor rejects a null user, so getUser can be used without a check.
     */
    private final User user;
    /**
     * True only when this sign-in created the backend account.
     */
    private final boolean isNewUser;

    public UserProvider(User user, boolean isNewUser) {
        if (user == null) {
            throw new NullPointerException("user");
        }
        this.user = user;
        this.isNewUser = isNewUser;
    }

    public final User getUser() {
        return user;
    }

    public final boolean isNewUser() {
        return isNewUser;
    }

    @Override
    public String toString() {
        return "UserProvider(user=" + user + ", isNewUser=" + isNewUser + ")";
    }
}
