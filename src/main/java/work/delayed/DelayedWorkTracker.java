package work.delayed;

import logging.Logger;

import scheduling.WorkScheduler;

import scheduling.WorkTimer;

import java.util.HashMap;

import tasks.TaskExecutor;

/**
 * Holds the scheduler, timer and executor together with a map of pending work that starts empty
 * for each instance.
 */
public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS;

    public final WorkScheduler scheduler;
    public final WorkTimer timer;
    public final HashMap pendingWork;
    public final TaskExecutor executor;

    static {
        DEFAULT_FLAGS = 0;
        // Registers the log tag for this class
        Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler workScheduler, WorkTimer alarmManager, TaskExecutor executor) {
        this.scheduler = workScheduler;
        this.timer = alarmManager;
        this.executor = executor;
        // Each tracker gets its own map, so pending work is never shared between instances.
        this.pendingWork = new HashMap<>();
    }
}
