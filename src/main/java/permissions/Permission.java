package permissions;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions the app asks for, with the Android name of each and the last SDK level
 * on which it can still be granted (storage access needs no permission from Android 13 on, and the
 * system never grants these two there).
 */
public enum Permission {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, 32),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, 32),
    ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Integer.MAX_VALUE),
    ACCESS_COARSE_LOCATION(Manifest.permission.ACCESS_COARSE_LOCATION, Integer.MAX_VALUE),
    CAMERA(Manifest.permission.CAMERA, Integer.MAX_VALUE);

    private final String androidName;
    private final int maxSdk;

    Permission(String androidName, int maxSdk) {
        this.androidName = androidName;
        this.maxSdk = maxSdk;
    }

    public final String getAndroidName() {
        return androidName;
    }

    /** False where the system no longer grants it (then it is not asked for). */
    public final boolean appliesToThisDevice() {
        return Build.VERSION.SDK_INT <= maxSdk;
    }
}
