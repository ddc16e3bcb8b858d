package document;

import fr.torrolix.grandlac.ui.document.DocumentTranslator;

import account.Config;
import account.Session;

/**
 * Sets session and config directly on the document translator's fields, with no checks.
 */
public final class DocumentInjector {
    public static void injectSession(DocumentTranslator translator, Session userRepository) {
        // The field is written directly, so it must be visible from this package. A null is stored
        // as is.
        translator.userRepository = userRepository;
    }

    public static void injectConfig(DocumentTranslator translator, Config ticketRepository) {
        translator.ticketRepository = ticketRepository;
    }
}
