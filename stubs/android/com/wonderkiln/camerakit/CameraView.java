// Stand-in for com.wonderkiln.camerakit.CameraView (CameraKit 0.13), which is not served. No
// camera device is opened: a plain, dark view that is started and stopped, and that, on
// captureImage() while started, hands each listener's onImage a small solid grey JPEG (320x240),
// on the main thread as the real view's event dispatcher does. Facing and the permission mode are
// kept, nothing more.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private static final int PICTURE_WIDTH = 320;
    private static final int PICTURE_HEIGHT = 240;

    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    private int facing;
    private int permissions;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** 0: back camera, 1: front camera. */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public int getFacing() {
        return facing;
    }

    /** 0: strict, 1: lazy, 2: picture (the camera permission alone). Kept only. */
    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** While started: every listener's onImage gets a solid JPEG. Stopped: nothing happens. */
    public void captureImage() {
        if (!started) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        CameraKitImage image = new CameraKitImage(jpeg.toByteArray());
        List<CameraKitEventListener> targets = new ArrayList<>(listeners);
        main.post(() -> {
            for (CameraKitEventListener listener : targets) {
                listener.onImage(image);
            }
        });
    }
}
