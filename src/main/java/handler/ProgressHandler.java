package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import download.Progress;
import download.ProgressListener;

/**
 * Brings a download's progress from the pool thread to the main thread: DownloadTask sends message
 * 1 with a Progress, and the listener gets it here.
 */
public class ProgressHandler extends Handler {
    public static final int MESSAGE_PROGRESS = 1;

    public final ProgressListener listener;

    public ProgressHandler(ProgressListener listener) {
        // Bound to the main looper, so onProgress runs on the UI thread whichever thread builds
        // the handler.
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message, or a null listener, falls to the default handling.
        if (msg.what == MESSAGE_PROGRESS && listener != null) {
            // obj must be a Progress, or the cast throws.
            listener.onProgress((Progress) msg.obj);
        } else {
            super.handleMessage(msg);
        }
    }
}
