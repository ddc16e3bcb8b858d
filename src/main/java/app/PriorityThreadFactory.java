/*
 * Creates threads that set the given Android process thread priority on themselves before running
 * their task.
 */
package app;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    public final int priority;

    public PriorityThreadFactory(int i) {
        this.priority = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        return new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // Runs inside the new thread, because setThreadPriority acts on the calling
                    // thread; any failure is ignored and the task still runs.
                    android.os.Process.setThreadPriority(PriorityThreadFactory.this.priority);
                } catch (Throwable unused) {
                }
                runnable.run();
            }
        });
    }
}
