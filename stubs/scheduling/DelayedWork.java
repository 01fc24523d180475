/*
 * Stands in for WorkManager's delayed stop of a work run (TimeLimiter role): it keeps the launcher
 * that stops the run.
 */
package scheduling;

public final class DelayedWork {
    public final Object callback;

    public DelayedWork(Object callback) {
        this.callback = callback;
    }
}
