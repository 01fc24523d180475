/*
 * A read-only list over an ImmutableEntrySet's flat key/value array that builds a new immutable
 * entry on every get.
 */
package app.dispatch.handlers;

import com.google.common.base.Preconditions;

import java.util.AbstractMap;
import java.util.Map;

/** List view of a map's entries, read from its alternating keys and values. */
public final class EntryListView<K, V> extends ImmutableList<Map.Entry<K, V>> {

  public final ImmutableEntrySet<K, V> map;

  public EntryListView(ImmutableEntrySet map) {
    this.map = map;
  }

  @Override
  public final int size() {
    return map.entryCount;
  }

  @Override
  public final Map.Entry<K, V> get(int index) {
    Preconditions.checkElementIndex(index, this.map.entryCount);
    // Entry i sits in slots 2i and 2i+1, so index 3 reads slots 6 and 7.
    int offset = index * 2;
    K key = (K) this.map.alternatingKeysAndValues[offset];
    // Dereferences the key so a null slot fails here instead of producing an entry.
    key.getClass();
    V value = (V) this.map.alternatingKeysAndValues[offset + 1];
    value.getClass();

    Map.Entry<K, V> entry = new AbstractMap.SimpleImmutableEntry<>(key, value);

    return entry;
  }
}
