/*
 * Stand-in for Crashlytics' uncaught-exception handler (firebase-crashlytics internal): its
 * background worker.
 */
package app.crash;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.Store;

public class CrashHandler {
    public final Worker backgroundWorker = new Worker();

    public static class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public Store submit(Callable job) {
            return new Store(executor.submit(job));
        }
    }
}
