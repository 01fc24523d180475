/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the RandomAccess variant of
 * ListView.
 */
package app.data2;

import java.util.List;
import java.util.RandomAccess;

public class RandomAccessListView extends ListView implements RandomAccess {
    public RandomAccessListView(MultiValueMap multimap, Object key, List values, ListView ancestor) {
        super(multimap, key, values, ancestor);
    }
}
