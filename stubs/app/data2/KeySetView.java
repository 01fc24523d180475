/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the keySet() view, which
 * app.data2.PercentileTask walks.
 */
package app.data2;

public abstract class KeySetView {
    public MultiValueMap multimap;

    public abstract java.util.Iterator iterator();
}
