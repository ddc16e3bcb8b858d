// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK for Android), which
// is not served: the camera moves the app makes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    /** A move that keeps the current zoom (NaN: the map keeps its own). */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }
}
