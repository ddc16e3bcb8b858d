/*
 * Lazily creates one shared ExecutorProvider, whose DefaultExecutors is built when that instance
 * is constructed.
 */
package app;

public class ExecutorProvider {
    public static ExecutorProvider instance;
    public final TaskExecutors2 executors = new DefaultExecutors();

    public static ExecutorProvider getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ExecutorProvider.class) {
                if (instance == null) {
                    instance = new ExecutorProvider();
                }
            }
        }
        return instance;
    }

    public TaskExecutors2 getExecutors() {
        return this.executors;
    }
}
