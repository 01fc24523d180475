/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the keySet() view.
 */
package app.data2;

public abstract class KeySetView {
    public MultiValueMap multimap;
}
