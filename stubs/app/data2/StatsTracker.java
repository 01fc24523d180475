/*
 * Stands in for ML Kit's latency statistics logger used by app.data2.DispatchTask and
 * PercentileTask: the samples per key, when each key was last summarised, the summary interval,
 * the percentile of a sorted list, and publishing the summary event. Publishing has no log sink
 * behind it here, so the event is dropped.
 */
package app.data2;

import java.util.HashMap;
import java.util.List;

public class StatsTracker {
    /** A key is summarised at most once in this many milliseconds. */
    public static final long INTERVAL_MS = 30_000L;

    public final HashMap samples = new HashMap();
    public final HashMap<Object, Long> lastRecorded = new HashMap<>();

    public boolean shouldRecord(CacheKey key, long now) {
        Long last = lastRecorded.get(key);
        return last == null || now - last >= INTERVAL_MS;
    }

    /** Nearest-rank percentile of a list of Longs sorted ascending; 0 for an empty list. */
    public static long percentile(List sorted, double percent) {
        if (sorted.isEmpty()) {
            return 0L;
        }
        int rank = (int) Math.ceil(percent / 100.0 * sorted.size());
        int index = Math.max(0, Math.min(sorted.size() - 1, rank - 1));
        return (Long) sorted.get(index);
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    public void publish(app.callbacks.CallbackUpdate event, CacheKey key, long time) {
    }
}
