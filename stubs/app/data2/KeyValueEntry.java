/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the immutable key/values
 * entry its asMap() iterator returns.
 */
package app.data2;

import java.util.AbstractMap;

public class KeyValueEntry extends AbstractMap.SimpleImmutableEntry {
    public KeyValueEntry(Object key, Object value) {
        super(key, value);
    }
}
