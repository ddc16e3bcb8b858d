/*
 * Stores the given Session in the translator's public userRepository field and does nothing else.
 */
package app.ui.phone;

import account.Session;

import fr.torrolix.grandlac.ui.settings.phone.PhoneModificationTranslator;

public final class PhoneModificationBinder {

    public PhoneModificationBinder() {
        super();
    }

    public static void injectSession(PhoneModificationTranslator translator, Session session) {
        translator.userRepository = session;
    }
}
