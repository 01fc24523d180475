/*
 * Stand-in for the Crashlytics background worker's task (internal): the pending result of a
 * submitted job.
 */
package app.tasks;

import java.util.concurrent.Future;

public class Store {
    public final Future future;

    public Store(Future future) {
        this.future = future;
    }
}
