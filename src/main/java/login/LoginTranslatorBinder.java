/*
 * Sets the translator's ticketRepository to the given Config and its userRepository to the given
 * Session, overwriting any earlier value; nothing here checks for null.
 */
package login;

import account.Config;
import account.Session;

import fr.torrolix.grandlac.ui.login.LoginTranslator;

// Assigns dependencies directly to the translator's fields.
public final class LoginTranslatorBinder {
    public static void injectConfig(LoginTranslator translator, Config config) {
        translator.ticketRepository = config;
    }

    public static void injectSession(LoginTranslator translator, Session session) {
        translator.userRepository = session;
    }
}
