/*
 * Stands in for the values collection of the shaded Guava map (ImmutableMapValues): the map's
 * values, read through the list view it is given.
 */
package app.dispatch.handlers;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ImmutableValueList extends AbstractCollection<Object> {
    public final Map<?, ?> map;
    public final ImmutableEntryList values;

    public ImmutableValueList(Map<?, ?> map, ImmutableEntryList values) {
        this.map = map;
        this.values = values;
    }

    @Override
    public Iterator<Object> iterator() {
        return values.iterator();
    }

    @Override
    public int size() {
        return values.size();
    }
}
