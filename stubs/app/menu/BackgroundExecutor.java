/*
 * Stands in for ML Kit's shared background task executor (app.data2.DispatchTask queues its
 * percentile passes there): one worker thread, tasks run in order.
 */
package app.menu;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static final Executor INSTANCE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BackgroundExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutor() {
    }
}
