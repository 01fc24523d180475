/*
 * Stand-in for a shrunk class of the Guava kept in the app whose served counterpart is not
 * public, used by async.util.ImmutableMapBuilder (ImmutableMap.Builder): an Ordering that compares
 * the results of a function (ByFunctionOrdering).
 */
package com.google.common.collect;

import com.google.common.base.Function;

public final class b_2 extends Ordering<Object> {
    public final Function function;
    public final Ordering ordering;

    public b_2(Function function, Ordering ordering) {
        this.function = function;
        this.ordering = ordering;
    }

    @Override
    public int compare(Object a, Object b) {
        return ordering.compare(function.apply(a), function.apply(b));
    }
}
