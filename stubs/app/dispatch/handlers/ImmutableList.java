/*
 * Stands in for the immutable list base of the Guava copy shaded into ML Kit, whose subclasses
 * (ArrayImmutableList, EntryListView) the shrinker kept. Served Guava's ImmutableList cannot be
 * subclassed outside its package.
 */
package app.dispatch.handlers;

import java.util.AbstractList;

public abstract class ImmutableList<E> extends AbstractList<E> {

    /** Copies the elements into dst from index 0 and returns how many were copied. */
    public int copyInto(Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[i] = get(i);
        }
        return n;
    }

    /** Copies the elements into dst from offset on and returns the index after the last. */
    public int copyInto(int offset, Object[] dst) {
        int n = size();
        for (int i = 0; i < n; i++) {
            dst[offset + i] = get(i);
        }
        return offset + n;
    }

    /** The backing array, or null when the list has none. */
    public Object[] internalArray() {
        return null;
    }

    public int startIndex() {
        throw new UnsupportedOperationException();
    }

    public int endIndex() {
        throw new UnsupportedOperationException();
    }
}
