/*
 * Declares the three executors a provider supplies: main thread, priority CPU pool and serial.
 */
package app;

import java.util.concurrent.Executor;

public interface TaskExecutors2 {
    Executor getMainExecutor();

    PriorityThreadPool getCpuExecutor();

    Executor getSerialExecutor();
}
