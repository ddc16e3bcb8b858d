/*
 * Injects a Client into a ContactTranslator by assigning its textRepository field directly.
 */
package contact.ui;

import fr.torrolix.grandlac.ui.contact.ContactTranslator;

import account.Client;

public final class ContactTranslatorBinding {

    public static void setCallback(ContactTranslator contactTranslator, Client client) {
        contactTranslator.textRepository = client;
    }
}
