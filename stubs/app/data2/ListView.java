/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the live list of a key's
 * values (WrappedList), given the multimap, the key, the values and the ancestor list.
 */
package app.data2;

import java.util.AbstractList;
import java.util.List;

public class ListView extends AbstractList {
    public final MultiValueMap multimap;
    public final Object key;
    public final List values;
    public final ListView ancestor;

    public ListView(MultiValueMap multimap, Object key, List values, ListView ancestor) {
        this.multimap = multimap;
        this.key = key;
        this.values = values;
        this.ancestor = ancestor;
    }

    @Override
    public Object get(int index) {
        return values.get(index);
    }

    @Override
    public int size() {
        return values.size();
    }
}
