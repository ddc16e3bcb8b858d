// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK for Android),
// which is not served: a marker image; here it keeps the bitmap it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Not in the real API: the bitmap this descriptor was made from (null for the default marker). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
