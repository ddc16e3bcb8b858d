/*
 * Wraps a RequestRunnable so that a priority queue can order it by priority, then by request id.
 */
package app;

import java.util.concurrent.FutureTask;

import download.Priority;

import app.download.RequestRunnable;

public class PriorityTask extends FutureTask<RequestRunnable> implements Comparable<PriorityTask> {
    public final RequestRunnable task;

    public PriorityTask(RequestRunnable requestRunnable) {
        // The result passed is null, so get() returns null once the runnable finishes.
        super(requestRunnable, null);
        this.task = requestRunnable;
    }

    @Override // java.lang.Comparable
    public int compareTo(PriorityTask priorityTask) {
        Priority priority = this.task.priority;
        Priority priority2 = priorityTask.task.priority;
        // A higher ordinal sorts first: an ordinal of 2 against 0 gives 0 - 2 = -2, so this task
        // is taken first. When priorities are equal, the lower requestId goes first.
        return priority == priority2 ? this.task.requestId - priorityTask.task.requestId : priority2.ordinal() - priority.ordinal();
    }
}
