/*
 * Assigns the given Session to the translator's userRepository field, supplying that dependency
 * from outside the translator.
 */
package profile;

import fr.torrolix.grandlac.ui.settings.account.SettingsAccountTranslator;

import account.Session;

public final class AccountSettingsInjector {
    public static void injectSession(SettingsAccountTranslator settingsAccountTranslator, Session session) {
        settingsAccountTranslator.userRepository = session;
    }
}
