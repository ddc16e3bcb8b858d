// Stand-in for com.google.android.gms.maps.MapsInitializer (Google Maps SDK for Android), which is
// not served: there is nothing to initialise; it answers SUCCESS (0) as the real one does.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
