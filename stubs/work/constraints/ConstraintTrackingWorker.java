/*
 * Stands in for the state of WorkManager's older ConstraintTrackingWorker (lock, constraints-unmet
 * flag, result future) that the shrunk code reads under its shrunk names E, F and G; the served
 * work-runtime 2.10 version is a coroutine worker without them.
 */
package work.constraints;

import futures.ResultFuture;

public class ConstraintTrackingWorker {
    public final Object E = new Object();
    public volatile boolean F;
    public final ResultFuture G = new ResultFuture();
}
