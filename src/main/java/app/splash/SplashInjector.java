/*
 * Sets the translator's ticketRepository field to the given Config, replacing any earlier
 * reference.
 */
package app.splash;

import fr.torrolix.grandlac.ui.splash.SplashTranslator;

import account.Config;

public final class SplashInjector {
    public static void injectConfig(SplashTranslator translator, Config ticketRepository) {
        translator.ticketRepository = ticketRepository;
    }
}
