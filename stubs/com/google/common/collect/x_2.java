/*
 * Stand-in for a shrunk class of the Guava kept in the app whose served counterpart is not
 * public, used by async.util.ImmutableMapBuilder (ImmutableMap.Builder): the built map
 * (RegularImmutableMap). b(size, table, builder) builds it from the first size key/value pairs of
 * table; a repeated key is recorded in the builder as a pending i_2, the first value kept.
 */
package com.google.common.collect;

import java.util.LinkedHashMap;
import java.util.Map;

import async.util.ImmutableMapBuilder;

public final class x_2 extends ForwardingMap<Object, Object> {
    public final ImmutableMap<Object, Object> delegate;

    public x_2(ImmutableMap<Object, Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Map<Object, Object> delegate() {
        return delegate;
    }

    public static x_2 b(int size, Object[] table, ImmutableMapBuilder builder) {
        LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            Object key = table[2 * i];
            Object value = table[2 * i + 1];
            Object old = map.putIfAbsent(key, value);
            if (old != null && builder.extra == null) {
                builder.extra = new i_2(key, old, value);
            }
        }
        return new x_2(ImmutableMap.copyOf(map));
    }
}
