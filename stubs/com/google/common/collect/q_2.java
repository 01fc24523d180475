/*
 * Stand-in for a shrunk class of the Guava kept in the app whose served counterpart is not
 * public, used by async.util.ImmutableMapBuilder (ImmutableMap.Builder): the map-entry functions
 * (Maps.EntryFunction); VALUE gives an entry's value.
 */
package com.google.common.collect;

import com.google.common.base.Function;

import java.util.Map;

public enum q_2 implements Function<Object, Object> {
    VALUE;

    @Override
    public Object apply(Object entry) {
        return ((Map.Entry) entry).getValue();
    }
}
