/*
 * Stands in for the iterator of AndroidX's SafeIterableMap: it walks a snapshot of the entries,
 * so changes to the map during the walk do not break it.
 */
package iteration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SafeIterator implements Iterator {
    private final Iterator snapshot;

    public SafeIterator(Collection entries) {
        this.snapshot = new ArrayList(entries).iterator();
    }

    @Override
    public boolean hasNext() {
        return snapshot.hasNext();
    }

    @Override
    public Object next() {
        return snapshot.next();
    }
}
