/*
 * Stand-in for a shrunk class of the Guava kept in the app whose served counterpart is not
 * public, used by async.util.ImmutableMapBuilder (ImmutableMap.Builder): the builder's pending
 * duplicate-key error (ImmutableMap.Builder.DuplicateKey); a() gives the exception to throw.
 */
package com.google.common.collect;

public final class i_2 {
    public final Object key;
    public final Object value1;
    public final Object value2;

    public i_2(Object key, Object value1, Object value2) {
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
    }

    public IllegalArgumentException a() {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + value1 + " and " + key + "=" + value2);
    }
}
