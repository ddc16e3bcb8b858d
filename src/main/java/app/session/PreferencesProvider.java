/*
 * Supplies a zero-argument Kotlin function that opens the private (mode 0) SharedPreferences file
 * "ticket_shared_preferences" through the application context. The shared instance is given to a
 * lazy holder, so the file is opened only when first needed.
 */
package app.session;

import android.content.SharedPreferences;

import fr.torrolix.grandlac.App;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Creates the ticket SharedPreferences for the lazy holder in {@link TicketPreferences}.
 */
public final class PreferencesProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
    public static final PreferencesProvider instance = new PreferencesProvider();

    public PreferencesProvider() {
        // The 0 passed to Lambda is its arity, which matches the no-argument invoke of Function0.
        super(0);
    }

    @Override
    public final SharedPreferences invoke() {
        return App.getInstance().getApplicationContext().getSharedPreferences("ticket_shared_preferences", 0);
    }
}
