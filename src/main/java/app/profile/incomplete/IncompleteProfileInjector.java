/*
 * Hands a session to the translator by assigning it straight to the translator's public
 * userRepository field, with no null check on either argument.
 */
package app.profile.incomplete;

import fr.torrolix.grandlac.ui.incomplete.IncompleteProfileTranslator;

import account.Session;

public final class IncompleteProfileInjector {

    public static void injectSession(IncompleteProfileTranslator incompleteProfileTranslator, Session session) {
        incompleteProfileTranslator.userRepository = session;
    }
}
