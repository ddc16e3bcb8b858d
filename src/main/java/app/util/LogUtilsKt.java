package app.util;

import android.util.Log;

import gf.d_2;

public final class LogUtilsKt {
    /**
     * Logs the full stack trace, not only the message, under the given tag at error level.
     */
    public static final void logError(Throwable $this$logTag, String tag) {
        d_2.awg($this$logTag, "$this$logTag");
        d_2.awg(tag, "tag");
        Log.e(tag, Log.getStackTraceString($this$logTag));
    }
}
