/*
 * Bundles a work Scheduler, a RunnableScheduler, a task executor and a map named pendingWork that
 * starts empty for each instance. The constructor only stores these, and the static block
 * registers the class's log tag once on class load.
 */
package work.delayed;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS;

    public final Scheduler scheduler;
    public final RunnableScheduler timer;
    public final HashMap pendingWork;
    public final TaskExecutor executor;

    static {
        DEFAULT_FLAGS = 0;
        // Registers the log tag for this class
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler workScheduler, RunnableScheduler alarmManager, TaskExecutor executor) {
        this.scheduler = workScheduler;
        this.timer = alarmManager;
        this.executor = executor;
        // Each tracker gets its own empty map, and HashMap itself is not synchronized.
        this.pendingWork = new HashMap<>();
    }
}
