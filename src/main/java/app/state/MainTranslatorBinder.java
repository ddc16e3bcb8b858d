package app.state;

import fr.torrolix.grandlac.ui.main.MainTranslator;

import account.Config;
import account.Session;

/**
 * Injects the config and session fields of a MainTranslator.
 */
public final class MainTranslatorBinder {

    /**
     * Plain field assignment with no checks, so a null config is stored as given.
     */
    public static void bindPrimaryModel(MainTranslator translator, Config config) {
        translator.config = config;
    }

    /**
     * Same as bindPrimaryModel but for the session field; calling twice overwrites the earlier
     * value.
     */
    public static void bindSecondaryModel(MainTranslator translator, Session session) {
        translator.session = session;
    }
}
