// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK for Android), which is not
// served: a camera move, here the target and zoom it sets.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
