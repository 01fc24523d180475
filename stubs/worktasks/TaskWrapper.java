/*
 * Stands in for a WorkManager/coroutines wrapper that holds the task whose cancellation is
 * forwarded to another future.
 */
package worktasks;

import futures.ResultFuture;

public final class TaskWrapper {
    public final ResultFuture task;

    public TaskWrapper(ResultFuture task) {
        this.task = task;
    }
}
