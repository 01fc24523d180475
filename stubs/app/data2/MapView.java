/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the asMap() view, over the
 * backing map of keys to value collections.
 */
package app.data2;

import java.util.Map;

public abstract class MapView {
    public Map backingMap;
    public MultiValueMap multimap;
}
