// Stand-in for com.google.android.gms.location.LocationCallback (Google Play services location),
// which is not served.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
