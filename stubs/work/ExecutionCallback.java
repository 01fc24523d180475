/*
 * Stands in for WorkManager's ExecutionListener.
 */
package work;

public interface ExecutionCallback {
    void onExecuted(shared.WorkId id, boolean needsReschedule);
}
