/*
 * Holds one static check that fails fast with a Kotlin null-parameter error when the Activity
 * passed in is null.
 */
package app.common;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityChecks {
    static {
        new ActivityChecks();
    }

    public static final void checkActivity(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }
}
