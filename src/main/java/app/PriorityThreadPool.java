/*
 * A fixed-size pool whose waiting tasks are ordered by priority, because submit wraps each one in
 * a Comparable PriorityTask.
 */
package app;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.download.RequestRunnable;

public class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool(int i, ThreadFactory threadFactory) {
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in
        // priority order instead of starting more threads.
        super(i, i, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), threadFactory);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public Future<?> submit(Runnable runnable) {
        // The runnable must be a RequestRunnable, or the cast throws a ClassCastException; the
        // wrapper is what lets PriorityBlockingQueue compare entries.
        PriorityTask priorityTask = new PriorityTask((RequestRunnable) runnable);
        execute((Runnable) priorityTask);
        return priorityTask;
    }
}
