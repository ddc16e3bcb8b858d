/*
 * Sets the given Session into a SettingsAccountLinkTranslator's userRepository field, a plain
 * field write with no checks.
 */
package settings.accountlink;

import account.Session;
import fr.torrolix.grandlac.ui.settings.link.SettingsAccountLinkTranslator;

public final class AccountLinkInjector {

    public static void injectSession(SettingsAccountLinkTranslator instance, Session userRepository) {
        instance.userRepository = userRepository;
    }
}
