/*
 * Stands in for WorkManager's Processor (lock, runners by work spec id, execution listeners).
 */
package work;

public class WorkProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final java.util.ArrayList listeners = new java.util.ArrayList();
    private final java.util.HashMap<String, WorkRunner> runners = new java.util.HashMap<>();

    public WorkRunner getRunner(String workSpecId) {
        return runners.get(workSpecId);
    }

    public void removeRunner(String workSpecId) {
        runners.remove(workSpecId);
    }
}
