/*
 * Stand-in for a shrunk class of the Guava kept in the app whose served counterpart is not
 * public, used by async.util.ImmutableMapBuilder (ImmutableMap.Builder): an Ordering made from a
 * plain Comparator (ComparatorOrdering).
 */
package com.google.common.collect;

import java.util.Comparator;

public final class c_2 extends Ordering<Object> {
    public final Comparator comparator;

    public c_2(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(Object a, Object b) {
        return comparator.compare(a, b);
    }
}
