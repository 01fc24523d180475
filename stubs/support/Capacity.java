/*
 * Stands in for Guava's ImmutableCollection.Builder.expandedCapacity (package-private there): the
 * array size to grow to, at least half again the old size and at least the size needed.
 */
package support;

public final class Capacity {
    private Capacity() {
    }

    public static int grow(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
        }
        int capacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (capacity < minCapacity) {
            capacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return capacity < 0 ? Integer.MAX_VALUE : capacity;
    }
}
