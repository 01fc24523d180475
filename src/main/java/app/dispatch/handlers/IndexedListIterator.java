/*
 * Walks a list in both directions with one cursor that sits between elements. Subclasses supply
 * only elementAt. The cursor moves after a read in next and before a read in previous.
 */
package app.dispatch.handlers;

import iteration.BaseListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator that reads its elements by index.
 */
public abstract class IndexedListIterator extends BaseListIterator {
    public final int size;
    public int cursor;

    public IndexedListIterator(int size, int position) {
        super(3);

        // position may equal size, which puts the cursor after the last element. For example, with
        // size 3, positions 0 through 3 are accepted and 4 throws.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException(IndexChecks.positionMessage("index", position, size));
        }
        this.size = size;
        this.cursor = position;
    }

    /**
     * Returns the element with the specified index. This method is called by
     * {@link #next()} and {@link #previous()}.
     */
    public abstract Object elementAt(int index);

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor and then advances it, so calling next() right after previous()
        // returns the same element.
        return elementAt(cursor++);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return elementAt(--cursor);
    }

    @Override
    public final int previousIndex() {
        // Yields -1 when the cursor is at 0, matching hasPrevious() being false.
        return cursor - 1;
    }
}
