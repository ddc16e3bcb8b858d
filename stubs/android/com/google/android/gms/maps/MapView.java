// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK for Android), which is not
// served. A plain view holding one stand-in GoogleMap (markers and camera, no tiles drawn): it is
// made in onCreate, handed to getMapAsync callbacks on the main looper, and its camera is saved in
// onSaveInstanceState and restored by onCreate. The lifecycle calls are recorded (getState).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String KEY_LAT = "stand_in_map_lat";
    private static final String KEY_LNG = "stand_in_map_lng";
    private static final String KEY_ZOOM = "stand_in_map_zoom";

    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String state = "new";

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A plain pale green area where the map would be.
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM)));
        }
        state = "created";
        for (OnMapReadyCallback callback : pending) {
            post(callback);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            post(callback);
        }
    }

    private void post(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (map != null) {
                callback.onMapReady(map);
            }
        });
    }

    public void onStart() {
        state = "started";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onPause() {
        state = "paused";
    }

    public void onStop() {
        state = "stopped";
    }

    public void onDestroy() {
        state = "destroyed";
        map = null;
    }

    /**
     * This is empty here; the real view passes low memory on to its map.
     */
    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDouble(KEY_LAT, map.getCameraPosition().target.latitude);
            outState.putDouble(KEY_LNG, map.getCameraPosition().target.longitude);
            outState.putFloat(KEY_ZOOM, map.getCameraPosition().zoom);
        }
    }

    /** Not in the real API: the last lifecycle call (new, created, started, resumed, paused, stopped, destroyed). */
    public String getState() {
        return state;
    }

    /** Not in the real API: the map once onCreate has run, else null. */
    public GoogleMap getMap() {
        return map;
    }
}
