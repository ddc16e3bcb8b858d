/*
 * Creates and holds the three executors that TaskExecutors2 hands out: a fixed-size priority pool
 * for CPU work, a single-thread executor that runs tasks one at a time in submission order, and an
 * executor that posts to the Android main thread.
 */
package app;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultExecutors implements TaskExecutors2 {
    /**
     * With 4 processors this gives 4 * 2 + 1 = 9, which the pool uses as both its core and its
     * maximum thread count.
     */
    public static final int POOL_SIZE = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    public final PriorityThreadPool cpuPool;
    public final Executor serialExecutor;
    public final Executor mainExecutor;

    public DefaultExecutors() {
        this.cpuPool = new PriorityThreadPool(POOL_SIZE, new PriorityThreadFactory(10));
        this.serialExecutor = Executors.newSingleThreadExecutor();
        this.mainExecutor = new MainThreadExecutor();
    }

    @Override // app.TaskExecutors2
    public Executor getSerialExecutor() {
        return this.serialExecutor;
    }

    @Override // app.TaskExecutors2
    public PriorityThreadPool getCpuExecutor() {
        return this.cpuPool;
    }

    @Override // app.TaskExecutors2
    public Executor getMainExecutor() {
        return this.mainExecutor;
    }
}
