/*
 * Stands in for WorkManager's WorkerWrapper (its work spec).
 */
package work;

public class WorkRunner {
    public Object spec;
}
