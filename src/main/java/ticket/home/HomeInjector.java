/*
 * Stores the given Config into the HomeTranslator's ticketRepository field.
 */
package ticket.home;

import fr.torrolix.grandlac.ui.home.HomeTranslator;

import account.Config;

public final class HomeInjector {

    public static void injectConfig(HomeTranslator instance, Config payComponents) {
        instance.ticketRepository = payComponents;
    }
}
