/*
 * Stand-in for Crashlytics' task utilities (internal): waits for a submitted job.
 */
package app.crash;

import app.tasks.Store;

public final class CrashUtils {
    private CrashUtils() {
    }

    public static Object await(Store task) throws Exception {
        return task.future.get();
    }
}
