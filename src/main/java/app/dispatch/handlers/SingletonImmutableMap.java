/*
 * Immutable map holding exactly one key-value pair, kept as a two-slot array with the key at index
 * 0 and the value at index 1; get, size and the entry, list and value views all read that same
 * array.
 */
package app.dispatch.handlers;

import app.data2.ArrayBackedList;
import app.data2.MapValueSet;
import collect.ImmutableMap;

public final class SingletonImmutableMap extends ImmutableMap
{
    /**
     * Transient, so default Java serialization skips this array; must have length at least 2.
     */
    public final transient Object[] entries;

    public SingletonImmutableMap(Object[] entries)
    {
        super(2);
        this.entries = entries;
    }

    @Override
    public final ImmutableEntrySet f()
    {
        return new ImmutableEntrySet(this, entries, 1);
    }

    @Override
    public final ArrayBackedList c()
    {
        return new ArrayBackedList(1, 1, entries);
    }

    @Override
    public final Object get(Object key)
    {
        Object value = null;

        // A null key never matches; otherwise the match is decided by entries[0].equals(key), not
        // by the caller's equals.
        if(key != null && entries[0].equals(key))
        {
            value = entries[1];
            // Dereferences the value so a null stored value fails here with NullPointerException
            // instead of being returned.
            value.getClass();
        }

        return value;
    }

    @Override
    public final int size()
    {
        return 1;
    }

    @Override
    public final MapValueSet i()
    {
        return new MapValueSet(this, new ArrayBackedList(0, 1, entries));
    }
}
