/*
 * Sets the translator's ticketRepository field to the given Config, replacing any reference it
 * held before.
 */
package app.history;

import fr.torrolix.grandlac.ui.history.HistoryTranslator;

import account.Config;

public final class HistoryInjector {
    public static void injectConfig(HistoryTranslator translator, Config ticketRepository) {
        translator.ticketRepository = ticketRepository;
    }
}
