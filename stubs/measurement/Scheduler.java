/*
 * Stand-in for Play services measurement's worker scheduler (internal).
 */
package measurement;

public class Scheduler {
    public void checkOnWorkerThread() {
    }
}
