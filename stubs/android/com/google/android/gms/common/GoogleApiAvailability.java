// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Google Play services base). The
// registry serves play-services-base, but its check asks the device's Play services app, which
// Robolectric lacks, and would prompt to install it on every screen. The Play services the
// stand-ins in stubs/android replace are always there, so every check answers SUCCESS and no
// install or update prompt is ever shown.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        // This stub counts every code but SUCCESS as resolvable; the real check accepts only some
        // codes.
        return errorCode != ConnectionResult.SUCCESS;
    }

    /** Completes at once: the services are available. */
    public Task<Void> makeGooglePlayServicesAvailable(Activity activity) {
        return Tasks.forResult(null);
    }
}
