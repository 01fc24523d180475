/*
 * A set view of a map's entries that keeps the map, its flat alternating key/value array and the
 * entry count. Iteration and copying go through an EntryListView that is created on first use and
 * kept in cachedList. Membership tests ask the map itself rather than scanning the array.
 */
package app.dispatch.handlers;

import collect.ImmutableMap;

import java.util.Iterator;
import java.util.Map;

/**
 * Entry set of an {@link ImmutableMap}, backed by an array of alternating keys and values.
 *
 */
public final class ImmutableEntrySet<K, V> extends CacheKey<Map.Entry<K, V>> {
  public final transient ImmutableMap<K, V> map;
  public final transient Object[] alternatingKeysAndValues;
  public final transient int entryCount;

  public ImmutableEntrySet(ImmutableMap<K, V> map, Object[] alternatingKeysAndValues, int entryCount) {
    this.map = map;
    this.alternatingKeysAndValues = alternatingKeysAndValues;
    this.entryCount = entryCount;
  }

  @Override
  public final Iterator<Map.Entry<K, V>> iterator() {
    // Reuses a view cached by an earlier iterator or copyInto call, otherwise builds one and
    // stores it.
    ImmutableList<Map.Entry<K, V>> list = cachedList;
    if (list == null) {
      list = new EntryListView<>(this);
      cachedList = list;
    }
    // Starts the iterator at position 0, so iteration follows array order.
    return list.listIterator(0);
  }

  @Override
  public final boolean contains(Object object) {
    if (object instanceof Map.Entry) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
      Object key = entry.getKey();
      Object value = entry.getValue();
      // An entry matches only when its value is non-null and equals the map's value for that key,
      // so (k, null) always gives false.
      return value != null && value.equals(map.get(key));
    }
    return false;
  }

  @Override
  public final int copyInto(Object[] dst) {
    // Shares the same cached view as iterator, so whichever runs first creates it.
    ImmutableList<Map.Entry<K, V>> list = cachedList;
    if (list == null) {
      list = new EntryListView<>(this);
      cachedList = list;
    }
    return list.copyInto(dst);
  }

  @Override
  public final int size() {
    return entryCount;
  }
}
