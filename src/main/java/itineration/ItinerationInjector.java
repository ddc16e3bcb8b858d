package itineration;

import fr.torrolix.grandlac.ui.itineration.ItinerationTranslator;

import account.Store;

/**
 * Static helper: sets the translator's store from outside, with no instance of its own.
 */
public final class ItinerationInjector {
    /**
     * Assigns the store straight to the translator's field, replacing any earlier value.
     */
    public static void injectStore(ItinerationTranslator translator, Store odRepository) {
        translator.odRepository = odRepository;
    }
}
