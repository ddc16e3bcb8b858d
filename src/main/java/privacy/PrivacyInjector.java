/*
 * Hands PrivacyTranslator its textRepository: the given Client, written straight into the
 * translator's field.
 */
package privacy;

import fr.torrolix.grandlac.ui.privacy.PrivacyTranslator;

import account.Client;

public final class PrivacyInjector {
    public static void injectClient(PrivacyTranslator translator, Client textRepository) {
        translator.textRepository = textRepository;
    }
}
