/*
 * Presents a set whose membership comes from a map lookup, while iteration, copying and element
 * order come from a separate list. The size is the map's size, so both must describe the same
 * elements.
 */
package app.data2;

import java.util.Iterator;

import app.dispatch.handlers.CacheKey;
import app.dispatch.handlers.ImmutableList;

public final class MapValueSet extends CacheKey {
   public final transient collect.ImmutableMap map;
   public final transient ImmutableList valueList;

   public MapValueSet(collect.ImmutableMap map, ArrayBackedList valueList) {
      this.map = map;
      this.valueList = valueList;
   }

   @Override
   public final boolean contains(Object obj) {
      // A key for which the map returns null counts as absent.
      return this.map.get(obj) != null;
   }

   @Override
   public final int copyInto(int offset, Object[] dest) {
      return this.valueList.copyInto(offset, dest);
   }

   @Override
   public final Iterator iterator() {
      return this.valueList.listIterator(0);
   }

   @Override
   public final int size() {
      return this.map.size();
   }
}
