// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions for RxJava 2), which is
// not served. It shows no system dialog: each request reads Android's current permission state
// when subscribed (ContextCompat.checkSelfPermission, and for a denied one
// ActivityCompat.shouldShowRequestPermissionRationale) and emits it at once. Under Robolectric a
// test grants a permission beforehand (ShadowApplication.grantPermissions).
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Callable<FragmentActivity> activity;
    private boolean logging;

    public RxPermissions(FragmentActivity activity) {
        this.activity = () -> activity;
    }

    /** The fragment's activity is read at each request (the fragment may not be attached yet). */
    public RxPermissions(Fragment fragment) {
        this.activity = fragment::requireActivity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** Emits true when every permission is granted, else false. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(p -> p.granted);
    }

    /** Emits one Permission combining all of them. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        }
        return Observable.fromCallable(() -> {
            FragmentActivity host = activity.call();
            List<Permission> states = new ArrayList<>(permissions.length);
            for (String name : permissions) {
                states.add(state(host, name));
            }
            return new Permission(states);
        });
    }

    private Permission state(FragmentActivity host, String name) {
        boolean granted = ContextCompat.checkSelfPermission(host, name) == PackageManager.PERMISSION_GRANTED;
        boolean rationale = !granted && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
        if (logging) {
            Log.d(TAG, name + (granted ? " granted" : " denied"));
        }
        return new Permission(name, granted, rationale);
    }
}
