/*
 * Stands in for the immutable set base of the Guava copy shaded into ML Kit: it caches the list
 * view of its elements (cachedList) for ImmutableEntrySet.
 */
package app.dispatch.handlers;

import java.util.AbstractSet;

public abstract class CacheKey<E> extends AbstractSet<E> {
    public transient ImmutableList<E> cachedList;

    /** Copies the elements into dst from index 0 and returns how many were copied. */
    public int copyInto(Object[] dst) {
        int i = 0;
        for (E e : this) {
            dst[i++] = e;
        }
        return i;
    }

    /** Copies the elements into dst from offset on and returns the index after the last. */
    public int copyInto(int offset, Object[] dst) {
        for (E e : this) {
            dst[offset++] = e;
        }
        return offset;
    }
}
