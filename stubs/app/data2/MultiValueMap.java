/*
 * Stands in for a part of Guava's AbstractMapBasedMultimap (package-private there) that the kept
 * iterators app.data2.WrappedIterator / WrappedListIterator use: the multimap itself, with
 * its value count (totalSize).
 */
package app.data2;

public class MultiValueMap {
    public int totalSize;
}
