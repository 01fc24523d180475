/*
 * Runs one of four deferred jobs chosen by an integer type, taking its inputs from three generic
 * slots, a long value and a target. Type 0 adds a timed sample to a StatsTracker's per-key set
 * and, when the tracker allows it, queues a PercentileTask on the background executor. Type 1
 * updates a session's screen name, type 2 forwards an event to a Dispatcher, and any other type
 * logs a screen_view event. run casts the slots according to the type, so the slot contents must
 * match it.
 */
package app.data2;

import android.os.Bundle;
import android.os.SystemClock;

import analytics.AppContext;
import analytics.Dispatcher;
import analytics.MarkerHolder;
import analytics.ScreenState;
import analytics.ServiceHolder;
import analytics.SessionState;

import java.util.HashMap;

public final class DispatchTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long value;
    public final Object target;

    /**
     * Builds a type 0 task. The sample and uptime are stored for later insertion, and the callback
     * is passed on to the PercentileTask.
     */
    public DispatchTask(StatsTracker statsTracker, CacheKey key, Sample sample, long uptimeMillis, metrics.Callback callback) {
        this.type = 0;
        this.first = statsTracker;
        this.second = key;
        this.third = sample;
        this.value = uptimeMillis;
        this.target = callback;
    }

    /**
     * The argument order differs from the field order, with target first and type last, so callers
     * must fill the slots in the layout run expects for that type.
     */
    public DispatchTask(Object target, Object first, Object second, Object third, long value, int type) {
        this.type = type;
        this.third = third;
        this.first = first;
        this.second = second;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                StatsTracker tracker = (StatsTracker) this.first;
                CacheKey key = (CacheKey) this.second;
                metrics.Callback callback = (metrics.Callback) this.target;

                HashMap samples = tracker.samples;
                // Creates the per-key sample set the first time a key is seen.
                if (!samples.containsKey(key)) {
                    samples.put(key, new Source());
                }
                KeyComparator sampleSet = (KeyComparator) samples.get(key);
                sampleSet.add(this.third, Long.valueOf(this.value));

                long now = SystemClock.elapsedRealtime();
                // Only when shouldRecord approves is the time stored in lastRecorded and a
                // PercentileTask queued; otherwise the sample just accumulates.
                if (tracker.shouldRecord(key, now)) {
                    tracker.lastRecorded.put(key, now);
                    Object executorRegistry = executors.ExecutorRegistry.DEFAULT;
                    app.menu.BackgroundExecutor.INSTANCE.execute(new PercentileTask(tracker, key, callback));
                }
                return;

            case 1:
                String arg = (String) this.first;
                // A null first slot only fills an unset screen name and keeps a different existing
                // one; a non-null first slot always overwrites it.
                if (arg == null) {
                    ServiceHolder holder = (ServiceHolder) this.target;
                    SessionState session = holder.appContext.tracker.session;
                    AppContext.checkInitialized(session);
                    String newScreen = (String) this.second;
                    session.ensureInit();

                    // The check and the write happen under the session lock, so another thread
                    // holding the same lock cannot change the name between them.
                    synchronized (session) {
                        String current = session.screenName;
                        if (current == null || current.equals(newScreen)) {
                            session.screenName = newScreen;
                        }
                    }
                } else {
                    ServiceHolder holder = (ServiceHolder) this.target;
                    SessionState session = holder.appContext.tracker.session;
                    AppContext.checkInitialized(session);
                    String newScreen = (String) this.second;
                    session.ensureInit();

                    synchronized (session) {
                        String current = session.screenName;
                        if (current != null) {
                            current.equals(newScreen);
                        }
                        session.screenName = newScreen;
                    }
                }
                return;

            case 2:
                Dispatcher dispatcher = (Dispatcher) this.target;
                String eventName = (String) this.first;
                String componentName = (String) this.second;
                Object eventData = this.third;
                dispatcher.dispatch(this.value, eventData, eventName, componentName);
                return;

            default:
                SessionState sessionState = (SessionState) this.target;
                Bundle params = (Bundle) this.first;
                ScreenState screenInfo = (ScreenState) this.second;
                ScreenState oldScreen = (ScreenState) this.third;
                long duration = this.value;

                // The screen name and class keys are removed from the caller's Bundle in place
                // before it becomes the screen_view parameters.
                params.remove("screen_name");
                params.remove("screen_class");

                MarkerHolder tracker2 = ((AppContext) sessionState.owner).tracker;
                AppContext.checkTracker(tracker2);
                sessionState.trackScreen(screenInfo, oldScreen, duration, true,
                        tracker2.buildEvent(null, "screen_view", params, null, false));
                return;
        }
    }
}
