/*
 * Stands in for a library serial executor: queued tasks run one after another on the executor it
 * wraps; scheduleNext starts the next one.
 */
package common;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialExecutor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public final Executor executor;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public synchronized void scheduleNext() {
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
