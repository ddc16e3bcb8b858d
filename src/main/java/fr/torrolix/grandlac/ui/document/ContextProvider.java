/*
 * Supplies the application context as a Kotlin zero-argument function, so that a lazy holder can
 * resolve it on first use. INSTANCE is one shared provider.
 */
package fr.torrolix.grandlac.ui.document;

import android.content.Context;

import fr.torrolix.grandlac.App;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextProvider extends Lambda<Context> implements Function0<Context> {
    public static final ContextProvider INSTANCE = new ContextProvider();

    public ContextProvider() {
        // The argument is the lambda's arity: invoke takes no parameters.
        super(0);
    }

    @Override
    public final Context invoke() {
        return App.getAppContext();
    }
}
