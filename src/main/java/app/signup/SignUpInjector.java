/*
 * Assigns the given Session to the translator's public userRepository field, with no null check.
 */
package app.signup;

import fr.torrolix.grandlac.ui.signup.SignUpTranslator;

import account.Session;

public final class SignUpInjector {
    public static void injectSession(SignUpTranslator signUpTranslator, Session session) {
        signUpTranslator.userRepository = session;
    }
}
