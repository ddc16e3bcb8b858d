/*
 * Assigns a Config to a ProfileTranslator's ticketRepository field and a Session to its
 * userRepository field; each call overwrites any value set earlier.
 */
package app.profile;

import fr.torrolix.grandlac.ui.profile.ProfileTranslator;

import account.Config;
import account.Session;

public final class ProfileInjector {
    public static void injectConfig(ProfileTranslator translator, Config config) {
        translator.ticketRepository = config;
    }

    public static void injectSession(ProfileTranslator translator, Session session) {
        translator.userRepository = session;
    }
}
