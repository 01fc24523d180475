/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: a key's value list, seen
 * by WrappedListIterator.
 */
package app.data2;

public abstract class WrappedCollection extends Store {
    public Object delegate;
    public MultiValueMap owner;

    public abstract boolean isEmpty();

    /** Puts the key back into the map when its first value is added. */
    public abstract void onFirstElementAdded();
}
