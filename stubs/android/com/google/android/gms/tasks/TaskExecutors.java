// Stand-in for com.google.android.gms.tasks.TaskExecutors (Google Play services tasks API).
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    /** Runs each command on the main looper (at once when there is no Android main looper). */
    public static final Executor MAIN_THREAD = command -> {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            command.run();
        } else {
            new Handler(main).post(command);
        }
    };

    private TaskExecutors() {
    }
}
