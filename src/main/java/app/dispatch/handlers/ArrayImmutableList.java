/*
 * A fixed-size list over a caller-supplied array in which only the first elementCount slots count
 * as elements. Reads are bounds-checked against that count and fail on null slots.
 */
package app.dispatch.handlers;

import com.google.common.base.Preconditions;

/**
 * Implementation of {@link ImmutableList} backed by a simple array.
 */
@SuppressWarnings("serial")
public final class ArrayImmutableList<E> extends ImmutableList<E> {

  /**
   * A single shared empty list with a zero-length array and a count of 0.
   */
  public static final ArrayImmutableList<Object> EMPTY =
      new ArrayImmutableList<Object>(0, new Object[0]);

  public final transient Object[] elements;
  public final transient int elementCount;

  /**
   * The array is stored as given, not copied, so later writes to it show through this list and
   * through internalArray.
   */
  public ArrayImmutableList(int elementCount, Object[] elements) {
    this.elements = elements;
    this.elementCount = elementCount;
  }

  @Override
  public final int size() {
    return elementCount;
  }

  @Override public final E get(int index) {
    // The check uses elementCount rather than elements.length, so slots past the count stay
    // hidden.
    Preconditions.checkElementIndex(index, elementCount);
    @SuppressWarnings("unchecked")
    E element = (E) elements[index];
    element.getClass(); // throws on a null element
    return element;
  }

  @Override
  public final int copyInto(Object[] dst) {
    // dst needs at least elementCount slots starting at 0; the number of elements copied is
    // returned.
    System.arraycopy(elements, 0, dst, 0, elementCount);
    return elementCount;
  }

  @Override public final int startIndex() {
    return 0;
  }

  @Override public final int endIndex() {
    return elementCount;
  }

  @Override public final Object[] internalArray() {
    return elements;
  }
}
