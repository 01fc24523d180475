/*
 * Exposes the entries of an ImmutableMap as a set. Membership is answered by looking each key up
 * in the map, while iteration and copying go through an EntrySetList. That list is created lazily
 * and kept in the inherited cachedList field, and the size is fixed at construction.
 */
package app.data2;

import java.util.Iterator;
import java.util.Map;

import app.dispatch.handlers.CacheKey;
import app.dispatch.handlers.ImmutableList;
import collect.ImmutableMap;

public final class ImmutableEntrySet extends CacheKey {
    public final transient Object[] entries;
    public final transient ImmutableMap map;
    public final transient int size;

    public ImmutableEntrySet(ImmutableMap immutableMap, Object[] objArr, int i) {
        this.map = immutableMap;
        this.entries = objArr;
        this.size = i;
    }

    /**
     * Only a Map.Entry with a non-null value can match, and it matches when that value equals what
     * the map returns for its key. Example: if the map maps k to v, then (k, v) is contained, but
     * (k, w) and (k, null) are not.
     */
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (!(value == null || !value.equals(this.map.get(key)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shares the cached list with iterator, so whichever of the two runs first creates it and
     * later calls reuse it.
     */
    @Override
    public final int copyInto(int i, Object[] objArr) {
        ImmutableList list = this.cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            this.cachedList = list;
        }
        return list.copyInto(i, objArr);
    }

    @Override
    public final Iterator iterator() {
        ImmutableList list = this.cachedList;
        if (list == null) {
            list = new EntrySetList(this);
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
