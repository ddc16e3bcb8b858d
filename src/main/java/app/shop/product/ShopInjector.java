package app.shop.product;

import fr.torrolix.grandlac.ui.shop.ShopTranslator;

import account.Config;
import account.Store;

/**
 * Sets the shop translator's repositories directly on its fields, with no checks.
 */
public final class ShopInjector {
    /**
     * Each call replaces the earlier repository; nothing is copied or closed.
     */
    public static void injectConfig(ShopTranslator translator, Config ticketRepository) {
        translator.ticketRepository = ticketRepository;
    }

    public static void injectStore(ShopTranslator translator, Store odRepository) {
        translator.odRepository = odRepository;
    }
}
