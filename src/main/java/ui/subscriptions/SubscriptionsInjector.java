/*
 * Assigns the given Cache as the translator's payment repository by writing its public field
 * directly.
 */
package ui.subscriptions;

import account.Cache;

import fr.torrolix.grandlac.ui.settings.subscriptions.SettingsSubscriptionsTranslator;

public final class SubscriptionsInjector {
    public static void injectCache(SettingsSubscriptionsTranslator settingsSubscriptionsTranslator, Cache paymentRepository) {
        settingsSubscriptionsTranslator.paymentRepository = paymentRepository;
    }
}
