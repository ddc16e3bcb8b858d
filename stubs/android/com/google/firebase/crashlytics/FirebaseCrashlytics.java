// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics). Nothing is
// sent anywhere: the recorded exceptions and log lines are kept in memory, per process, and written
// to the Android log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());
    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean collectionEnabled = true;
    private volatile String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A non-fatal exception, as the real SDK reports it with the next crash report. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "recordException called with null");
            return;
        }
        recorded.add(throwable);
        Log.w(TAG, "non-fatal: " + throwable);
    }

    /** A line of the custom log attached to the next report. */
    public void log(String message) {
        logs.add(message);
        Log.i(TAG, String.valueOf(message));
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        // Only stored here; the real SDK stops sending reports while this is false.
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    /** Stand-in only: what was recorded so far in this process. */
    public List<Throwable> recordedExceptions() {
        synchronized (recorded) {
            return new ArrayList<>(recorded);
        }
    }

    /** Stand-in only: the log lines so far in this process. */
    public List<String> logLines() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    /** Stand-in only: forgets what was recorded. */
    public void reset() {
        recorded.clear();
        logs.clear();
        userId = null;
    }
}
