/*
 * Stands in for the Facebook SDK's AppEventQueue (the Facebook Android SDK, which this app does not ship). There is no endpoint to send to, so a
 * flush drops the queued events.
 */
package appevents;

import common.EventStoreMap;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

public final class AppEventQueue {
    public static final EventStoreMap store = new EventStoreMap();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static final Runnable flushTask = () -> flush(FlushReason.TIMER);
    public static volatile ScheduledFuture<?> flushFuture;

    private AppEventQueue() {
    }

    public static void flush(FlushReason reason) {
        flushFuture = null;
        synchronized (store) {
            store.stores.clear();
        }
    }
}
