/*
 * Stands in for WorkManager's WorkLauncher: stops the work run of a token with a stop reason.
 */
package worktasks;

public interface TaskCallback {
    void stopWork(TaskToken token, int reason);
}
