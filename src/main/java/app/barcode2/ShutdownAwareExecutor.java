/*
 * Wraps another Executor so that shutdown stops work in two places: execute drops new tasks
 * without calling the delegate, and each forwarded task checks the flag again when the delegate
 * runs it.
 */
package app.barcode2;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

// Forwards tasks to the delegate until shutdown() is called; tasks still queued then are skipped.
public class ShutdownAwareExecutor implements Executor {
    /**
     * AtomicBoolean makes a shutdown on one thread visible to threads calling execute or running
     * tasks.
     */
    public final AtomicBoolean isShutdown;
    public final Executor delegate;

    public ShutdownAwareExecutor(Executor delegate) {
        this.isShutdown = new AtomicBoolean();
        this.delegate = delegate;
    }

    private void runIfActive(Runnable command) {
        if (this.isShutdown.get()) {
            return;
        }
        command.run();
    }

    @Override
    public void execute(final Runnable command) {
        if (this.isShutdown.get()) {
            // Rejected tasks are dropped silently; no exception is thrown.
            return;
        }

        delegate.execute(() -> ShutdownAwareExecutor.this.runIfActive(command));
    }

    public void shutdown() {
        this.isShutdown.set(true);
    }
}
