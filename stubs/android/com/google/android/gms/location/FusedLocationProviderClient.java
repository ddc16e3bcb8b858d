// Stand-in for com.google.android.gms.location.FusedLocationProviderClient (Google Play services
// location), which is not served. It answers from a location a test or the start can set
// (setLastLocation, not in the real API), else from Android's LocationManager (the last known GPS,
// network or passive fix). requestLocationUpdates delivers the current location at once on the
// given looper (the main one when null) and again on each setLastLocation, until
// removeLocationUpdates. Like the real client it needs a location permission: without one,
// getLastLocation fails with a SecurityException and requestLocationUpdates throws it.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static Location settableLocation;
    private static final Map<LocationCallback, Looper> CALLBACKS = new LinkedHashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Not in the real API: the device's location from now on (null: ask LocationManager again). */
    public static synchronized void setLastLocation(Location location) {
        settableLocation = location;
        if (location != null) {
            for (Map.Entry<LocationCallback, Looper> entry : new LinkedHashMap<>(CALLBACKS).entrySet()) {
                deliver(entry.getKey(), entry.getValue(), location);
            }
        }
    }

    /** Not in the real API: forgets the set location and every registered callback. */
    public static synchronized void reset() {
        settableLocation = null;
        CALLBACKS.clear();
    }

    private boolean hasPermission() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private Location currentLocation() {
        synchronized (FusedLocationProviderClient.class) {
            if (settableLocation != null) {
                return settableLocation;
            }
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }

    /**
     * In this stub the task has already completed when it is returned.
     */
    public Task<Location> getLastLocation() {
        if (!hasPermission()) {
            TaskCompletionSource<Location> source = new TaskCompletionSource<>();
            source.setException(new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission."));
            return source.getTask();
        }
        return Tasks.forResult(currentLocation());
    }

    /**
     * The request's interval and priority are ignored: updates come at once and on each
     * setLastLocation, not on a schedule.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (!hasPermission()) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission.");
        }
        Looper target = looper != null ? looper : Looper.getMainLooper();
        synchronized (FusedLocationProviderClient.class) {
            CALLBACKS.put(callback, target);
        }
        Location location = currentLocation();
        if (location != null) {
            deliver(callback, target, location);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (FusedLocationProviderClient.class) {
            CALLBACKS.remove(callback);
        }
        return Tasks.forResult(null);
    }

    private static void deliver(LocationCallback callback, Looper looper, Location location) {
        new Handler(looper).post(() -> {
            boolean registered;
            synchronized (FusedLocationProviderClient.class) {
                registered = CALLBACKS.containsKey(callback);
            }
            if (registered) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
    }
}
