package app.session;

/**
 * Sets the fields whose getters throw while they are still null.
 */
public final class AccountDataInjector {
    public static void setUserRepository(AccountData instance, account.Session value) {
        instance.userRepository = value;
    }

    public static void setTicketCounterRepository(AccountData instance, account.Connection value) {
        instance.ticketCounterRepository = value;
    }
}
