/*
 * Assigns the two repositories into AccountData's public fields, as the injection component asks.
 */
package app.session;

public final class AccountDataInjector {
    public static void injectSession(AccountData instance, account.Session value) {
        instance.userRepository = value;
    }

    public static void injectConnection(AccountData instance, account.Connection value) {
        instance.ticketCounterRepository = value;
    }
}
