/*
 * Stand-in for a completed task as NetworkMonitor reads it (Play services tasks internal): success,
 * value or error.
 */
package app.tasks;

public interface TaskResult {
    boolean isSuccess();

    Object getValue();

    Throwable getError();
}
