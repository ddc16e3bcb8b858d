/*
 * Sets the given session directly as the e-mail translator's userRepository field, replacing any
 * earlier value.
 */
package app.settings.email;

import fr.torrolix.grandlac.ui.settings.email.EmailModificationTranslator;

import account.Session;

public final class EmailModificationInjector {
    public static void injectSession(EmailModificationTranslator translator, Session userRepository) {
        translator.userRepository = userRepository;
    }
}
