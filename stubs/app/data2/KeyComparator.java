/*
 * Stands in for the multimap of the Guava copy shaded into ML Kit, as its latency statistics
 * keep one per key (app.data2.DispatchTask adds samples, app.data2.PercentileTask reads them):
 * each sample's values in insertion order.
 */
package app.data2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class KeyComparator extends MultiValueMap {
    public final HashMap<Object, Collection> values = new HashMap<>();

    public void add(Object key, Object value) {
        Collection list = values.get(key);
        if (list == null) {
            list = new ArrayList(3);
            values.put(key, list);
        }
        list.add(value);
        totalSize++;
    }

    public KeySetView keys() {
        KeySetView view = new KeySetView() {
            @Override
            public Iterator iterator() {
                return values.keySet().iterator();
            }
        };
        view.multimap = this;
        return view;
    }
}
