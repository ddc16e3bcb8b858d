// Stand-in for com.google.firebase.FirebaseApp (Firebase common): named app instances in this
// process. The default app, which the real SDK creates at start-up from google-services
// resources, is created here on first use with empty options.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final String name;
    private final FirebaseOptions options;
    private final Context context;

    private FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp getInstance() {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
            if (app == null) {
                // Its context is null, so getApplicationContext gives null for this app; the real
                // SDK never does.
                app = new FirebaseApp(null, DEFAULT_APP_NAME, new FirebaseOptions.Builder().build());
                APPS.put(DEFAULT_APP_NAME, app);
            }
            return app;
        }
    }

    /** Throws IllegalStateException when no app of that name was initialized. */
    public static FirebaseApp getInstance(String name) {
        synchronized (APPS) {
            FirebaseApp app = APPS.get(name);
            if (app == null) {
                throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
            }
            return app;
        }
    }

    /** Throws IllegalStateException when an app of that name already exists. */
    public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
        synchronized (APPS) {
            if (APPS.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            FirebaseApp app = new FirebaseApp(context == null ? null : context.getApplicationContext(), name, options);
            APPS.put(name, app);
            return app;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        return initializeApp(context, options, DEFAULT_APP_NAME);
    }

    public String getName() {
        return name;
    }

    public FirebaseOptions getOptions() {
        return options;
    }

    public Context getApplicationContext() {
        return context;
    }
}
