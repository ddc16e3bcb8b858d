// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Maps SDK for
// Android), which is not served: only fromBitmap, the member the app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
