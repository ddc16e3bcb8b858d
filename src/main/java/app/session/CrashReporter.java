/*
 * Wraps a caught exception in a new Throwable, then sends that wrapper to the app logger and to
 * Firebase Crashlytics as a non-fatal report.
 */
package app.session;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {

    private CrashReporter() { }

    public static final void reportException(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        Throwable error = new Throwable(e);
        Logger.error(error);
        FirebaseCrashlytics.getInstance().recordException(error);
    }
}
