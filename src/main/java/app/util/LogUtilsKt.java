/*
 * Logs a Throwable's stack trace, including its causes, at error level under the given tag.
 */
package app.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LogUtilsKt {
    public static final void logError(Throwable $this$logTag, String tag) {
        Intrinsics.checkNotNullParameter($this$logTag, "$this$logTag");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Log.e(tag, Log.getStackTraceString($this$logTag));
    }
}
