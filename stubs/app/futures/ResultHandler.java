/*
 * Stand-in for a task continuation (Play services tasks internal): handles a completed task.
 */
package app.futures;

import app.tasks.TaskResult;

public interface ResultHandler {
    Object onTaskComplete(TaskResult result);
}
