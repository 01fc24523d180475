/*
 * Wraps a shared Object array as a fixed-size ImmutableList that reads from an offset, with
 * indexes bounds-checked against the stored length.
 */
package app.data2;

import com.google.common.base.Preconditions;

import app.dispatch.handlers.ImmutableList;

public final class ArrayBackedList extends ImmutableList {
   public final transient Object[] elements;
   public final transient int length;
   public final transient int offset;

   public ArrayBackedList(int offset, int length, Object[] elements) {
      this.elements = elements;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final Object get(int index) {
      Preconditions.checkElementIndex(index, this.length);
      // entries are interleaved, two slots per element
      Object element = this.elements[index + index + offset];
      // Throws NullPointerException on a null slot, so get never returns null; for example, index
      // 3 with offset 1 reads slot 7.
      element.getClass();
      return element;
   }

   @Override
   public final int size() {
      return this.length;
   }
}
