/*
 * Stands in for Room's InvalidationTracker, reduced to its observer map: observers with their
 * wrappers, walked with a snapshot iterator so the walk survives additions and removals.
 */
package invalidation;

import iteration.SafeIterator;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class InvalidationTracker {
    public final ObserverMap observerMap = new ObserverMap();

    public static final class ObserverMap extends LinkedHashMap<TableObserver, ObserverWrapper> {
        public Iterator iterator() {
            return new SafeIterator(entrySet());
        }
    }
}
