/*
 * Stands in for the keys-or-values list view of the shaded Guava map (RegularImmutableMap's
 * KeysOrValuesAsList): element i is alternatingKeysAndValues[2 * i + offset].
 */
package app.dispatch.handlers;

public final class ImmutableEntryList extends ImmutableList<Object> {
    public final int offset;
    public final int size;
    public final Object[] alternatingKeysAndValues;

    public ImmutableEntryList(int offset, int size, Object[] alternatingKeysAndValues) {
        this.offset = offset;
        this.size = size;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size);
        }
        return alternatingKeysAndValues[2 * index + offset];
    }

    @Override
    public int size() {
        return size;
    }
}
