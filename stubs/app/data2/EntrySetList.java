/*
 * Stands in for the entry list view of the shaded Guava map (RegularImmutableMap's EntrySet
 * asList) over app.data2.ImmutableEntrySet: entry i is entries[2i] -> entries[2i + 1].
 */
package app.data2;

import java.util.AbstractMap;

import com.google.common.base.Preconditions;

import app.dispatch.handlers.ImmutableList;

public final class EntrySetList extends ImmutableList<Object> {
    public final ImmutableEntrySet set;

    public EntrySetList(ImmutableEntrySet set) {
        this.set = set;
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, set.size);
        return new AbstractMap.SimpleImmutableEntry<>(set.entries[2 * index], set.entries[2 * index + 1]);
    }

    @Override
    public int size() {
        return set.size;
    }
}
