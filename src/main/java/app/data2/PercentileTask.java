/*
 * Summarizes the samples that a StatsTracker collected for one key and publishes one event per
 * sample kind. For each entry in the key's sample set, it sorts the recorded longs and computes
 * their mean and their 0th, 25th, 50th, 75th and 100th percentiles. It wraps these with the count
 * and the sample in a ContactWrapper and publishes that with the key and the current time.
 * Afterwards it drops the key's samples from the shared map, so the next batch starts empty.
 */
package app.data2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

public final class PercentileTask implements Runnable {
    public final StatsTracker owner;
    public final CacheKey key;
    public final metrics.Callback callback;

    public PercentileTask(StatsTracker statsTracker, CacheKey cacheKey, metrics.Callback callback) {
        this.owner = statsTracker;
        this.key = cacheKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        StatsTracker tracker = this.owner;
        HashMap samples = tracker.samples;
        CacheKey key = this.key;
        KeyComparator sampleList = (KeyComparator) samples.get(key);
        // If the key's samples were already removed, for example by an earlier run, nothing is
        // published.
        if (sampleList != null) {
            Iterator iter = ((KeySetView) sampleList.keys()).iterator();
            while (iter.hasNext()) {
                Object sampleKey = iter.next();
                Collection collection = (Collection) sampleList.values.get(sampleKey);
                // A missing collection is replaced by an empty list so the view below has
                // something to wrap.
                if (collection == null) {
                    collection = new ArrayList(3);
                }
                List list = (List) collection;
                // sort a copy so the stored samples keep their order
                ArrayList collectionList = new ArrayList(list instanceof RandomAccess ?
                        new RandomAccessListView(sampleList, sampleKey, list, null) :
                        new ListView(sampleList, sampleKey, list, null));

                Collections.sort(collectionList);

                androidx.appcompat.widget.x_2 statsBuilder = new androidx.appcompat.widget.x_2();
                long sum = 0L;
                Iterator listIter = collectionList.iterator();
                while (listIter.hasNext()) {
                    Long value = (Long) listIter.next();
                    // This sums the raw values, and the later integer division truncates; for
                    // example, 10, 20 and 40 give 70 / 3 = 23.
                    sum += value;
                }

                long count = (long) collectionList.size();
                // Masking with Long.MAX_VALUE clears the sign bit, so every statistic stored in
                // the builder is non-negative.
                statsBuilder.B = Long.valueOf(sum / count & Long.MAX_VALUE);
                statsBuilder.z = Long.valueOf(StatsTracker.percentile(collectionList, 100.0) & Long.MAX_VALUE);
                statsBuilder.E = Long.valueOf(StatsTracker.percentile(collectionList, 75.0) & Long.MAX_VALUE);
                statsBuilder.D = Long.valueOf(StatsTracker.percentile(collectionList, 50.0) & Long.MAX_VALUE);
                statsBuilder.C = Long.valueOf(StatsTracker.percentile(collectionList, 25.0) & Long.MAX_VALUE);
                statsBuilder.A = Long.valueOf(StatsTracker.percentile(collectionList, 0.0) & Long.MAX_VALUE);

                StatsSummary summary = new StatsSummary(statsBuilder);
                int totalCount = collectionList.size();

                metrics.Callback cb = this.callback;
                sampling.SamplingConfig config = (sampling.SamplingConfig) cb.config;
                Sample sample = (Sample) sampleKey;

                androidx.appcompat.widget.y3_2 eventBuilder = new androidx.appcompat.widget.y3_2(5, 0);
                // The stroke type follows the callback's config flag: thick when it is set, thin
                // otherwise.
                eventBuilder.C = (config.thick) ? StrokeType.TYPE_THICK : StrokeType.TYPE_THIN;

                SpecialContact contact = new SpecialContact();
                contact.count = Integer.valueOf(totalCount).intValue() & Integer.MAX_VALUE;
                contact.sample = sample;
                contact.summary = summary;
                eventBuilder.F = new ContactWrapper(contact);

                tracker.publish(
                        new app.callbacks.CallbackUpdate(eventBuilder, 0),
                        this.key,
                        tracker.currentTime()
                );
            }
            // Runs once after every sample kind has been published, clearing this key's entry in
            // the shared map.
            this.owner.samples.remove(this.key);
        }
    }
}
