/*
 * Stands in for WorkManager's WorkGenerationalId.
 */
package shared;

public class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
