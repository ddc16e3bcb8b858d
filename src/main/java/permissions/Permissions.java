package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A runtime permission request: request(...) names the permissions (each call replaces the
 * earlier list), withRationale says whether an explanation comes before the system's prompt (the
 * app has none of its own, so the prompt comes directly either way), onResult takes the answer
 * (true when all were granted) and check(activity) asks. Permissions already granted, or that the device no longer grants, are not asked for; when
 * nothing is left to ask the answer comes at once. The activity hands the system's answer to
 * onRequestPermissionsResult.
 */
public final class Permissions {

    /** Request codes of this helper: 0x5000 and up, one per pending request. */
    private static final int FIRST_REQUEST_CODE = 0x5000;
    private static final AtomicInteger NEXT_REQUEST_CODE = new AtomicInteger(FIRST_REQUEST_CODE);
    private static final Map<Integer, Permissions> PENDING = new ConcurrentHashMap<>();

    public interface Callback {
        void onResult(boolean allGranted);
    }

    private final Set<Permission> permissions = new LinkedHashSet<>();
    private boolean rationale;
    private Callback callback;

    private Permissions() {
    }

    /** A new, empty request. */
    public static Permissions getInstance() {
        return new Permissions();
    }

    public Permissions request(Permission... wanted) {
        permissions.clear();
        if (wanted != null) {
            for (Permission permission : wanted) {
                if (permission != null) {
                    permissions.add(permission);
                }
            }
        }
        return this;
    }

    public Permissions withRationale(boolean rationale) {
        this.rationale = rationale;
        return this;
    }

    public Permissions onResult(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void check(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (Permission permission : permissions) {
            if (!permission.appliesToThisDevice()) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission.getAndroidName()) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            missing.add(permission.getAndroidName());
        }
        if (missing.isEmpty()) {
            deliver(allGranted(activity));
            return;
        }
        int requestCode = NEXT_REQUEST_CODE.getAndIncrement();
        if (requestCode > FIRST_REQUEST_CODE + 0xFFF) {
            NEXT_REQUEST_CODE.set(FIRST_REQUEST_CODE);
        }
        PENDING.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * The system's answer to a request made by check; answers for other request codes are left
     * alone.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Permissions request = PENDING.remove(requestCode);
        if (request != null) {
            request.deliver(request.allGranted(activity));
        }
    }

    private boolean allGranted(Activity activity) {
        for (Permission permission : permissions) {
            if (permission.appliesToThisDevice()
                    && ContextCompat.checkSelfPermission(activity, permission.getAndroidName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void deliver(boolean allGranted) {
        if (callback != null) {
            callback.onResult(allGranted);
        }
    }
}
