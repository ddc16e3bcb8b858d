/*
 * Lazily builds the FirebaseApp and FirebaseAuth used for sign-in and caches them in static
 * fields. getFirebaseAuth creates the FirebaseAuth on its first call through getOrInitApp and
 * returns the cached one afterwards, so the configuration passed on later calls is ignored.
 * getOrInitApp reuses the default app when that app already has a signed-in user. Otherwise it
 * takes the app named by APP_NAME, creating it from the configuration if it does not exist yet.
 */
package fr.torrolix.ticket.service;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import fr.torrolix.ticket.common.model.FirebaseConfiguration;

import timber.log.Timber;

public final class FirebaseAuthProvider {
    public static final FirebaseAuthProvider INSTANCE = new FirebaseAuthProvider();

    /**
     * Set only when the named app is built here; it stays null when an existing app is reused.
     */
    public static FirebaseOptions firebaseOptions          = null;
    public static FirebaseApp     firebaseApp              = null;
    public static String          APP_NAME                 = "firebase_for_ticket";
    public static FirebaseAuth firebaseAuth;

    public final FirebaseApp getOrInitApp(Context appContext, FirebaseConfiguration config)
    {
        if (firebaseApp == null) {
            // Uses the default app, which must already be initialized; a session there takes
            // precedence over the named app.
            FirebaseAuth auth = FirebaseAuth.getInstance();
            if (auth.getCurrentUser() != null) {
                firebaseApp = FirebaseApp.getInstance();
            } else {
                try {
                    //Here we check that our app instance already exists to prevent multiple instances
                    firebaseApp = FirebaseApp.getInstance(APP_NAME);
                } catch (IllegalStateException ex) {
                    //Then if the firebase instance is not already initialized
                    firebaseOptions = new FirebaseOptions.Builder()
                            .setApplicationId(config.getAppId())
                            .setApiKey(config.getApiKey())
                            .setDatabaseUrl(config.getUrl())
                            .setStorageBucket(config.getStorageBucket())
                            .setProjectId(config.getProjectId())
                            .setGcmSenderId(config.getProjectNumber())
                            .build();
                    FirebaseOptions options = firebaseOptions;
                    firebaseApp = FirebaseApp.initializeApp(appContext, options, APP_NAME);
                }
            }
        }
        return firebaseApp;
    }

    public final FirebaseAuth getFirebaseAuth(Context appContext, FirebaseConfiguration config)
    {
        if (firebaseAuth == null){
            FirebaseApp app = getOrInitApp(appContext,config);
            FirebaseAuth auth = FirebaseAuth.getInstance(app);
            firebaseAuth = auth;
        }

        // Logs the signed-in user's email, or null, on every call, not only the first.
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        Timber.i("current user mail = " + (currentUser != null ? currentUser.getEmail() : null));

        return firebaseAuth;
    }
}
