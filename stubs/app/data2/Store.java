/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: a key's value collection
 * (WrappedCollection) as the iterators see it.
 */
package app.data2;

import java.util.Collection;

public abstract class Store {
    public Collection values;
    public MultiValueMap multimap;

    /** Re-reads values from the map when they were emptied and replaced. */
    public abstract void refresh();

    /** Drops the key from the map once its values are empty. */
    public abstract void removeIfEmpty();
}
