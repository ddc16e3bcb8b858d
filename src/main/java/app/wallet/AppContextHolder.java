/*
 * Keeps one process-wide WalletConfig, the Application and its application Context in static
 * fields. init must run first: it rejects null arguments, stores all three and sets initialized.
 * After that each getter returns its field, while a getter called earlier throws Kotlin's
 * UninitializedPropertyAccessException naming the field.
 */
package app.wallet;

import android.app.Application;
import android.content.Context;

import app.tickets.ui.WalletConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AppContextHolder {
    public static Application application;
    public static Context context;
    public static WalletConfig config;
    /**
     * INSTANCE reads and writes the same static fields, so every caller sees one shared state
     * whichever reference it uses.
     */
    public static final AppContextHolder INSTANCE = new AppContextHolder();
    public static boolean initialized;

    public final WalletConfig getConfig() {
        WalletConfig walletConfig = config;
        if (walletConfig == null) {
            // reports the property as not yet initialized
            Intrinsics.throwUninitializedPropertyAccessException("config");
        }
        return walletConfig;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final Application getApplication() {
        Application app = application;
        if (app == null) {
            Intrinsics.throwUninitializedPropertyAccessException("application");
        }
        return app;
    }

    public final Context getContext() {
        Context ctx = context;
        if (ctx == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        return ctx;
    }

    public final void init(WalletConfig config, Application application) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(application, "application");
        // A second call overwrites all three fields and leaves initialized true.
        AppContextHolder.config = config;
        AppContextHolder.application = application;
        // Stores the application-level context rather than the Application object itself, so
        // context and application can be different objects.
        Context applicationContext = application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        context = applicationContext;
        initialized = true;
    }
}
