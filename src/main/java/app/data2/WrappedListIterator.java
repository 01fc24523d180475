/*
 * Adapts a list iterator over a WrappedCollection's List delegate, running checkForComodification
 * before each delegated call. When elements are added, it keeps the owner's total size and the
 * collection's empty state in step.
 */
package app.data2;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappedIterator implements ListIterator {
    public final WrappedCollection collection;

    /**
     * The collection's delegate must be a List, since it is cast to obtain the starting iterator
     * at that index.
     */
    public WrappedListIterator(WrappedCollection collection, int index) {
        super(collection, ((List) collection.delegate).listIterator(index));
        this.collection = collection;
    }

    public WrappedListIterator(WrappedCollection collection) {
        super(collection);
        this.collection = collection;
    }

    @Override
    public final void add(Object element) {
        WrappedCollection parent = this.collection;
        // Emptiness is read before the add because afterwards the collection is never empty, so
        // onFirstElementAdded fires only on the change from empty to one element.
        boolean wasEmpty = parent.isEmpty();
        super.checkForComodification();
        ((ListIterator) delegate).add(element);
        // One value added, so the multimap's total rises by one, as remove lowers it.
        parent.owner.totalSize++;
        if (wasEmpty) {
            parent.onFirstElementAdded();
        }
    }

    @Override
    public final boolean hasPrevious() {
        super.checkForComodification();
        return ((ListIterator) delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        super.checkForComodification();
        return ((ListIterator) delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        super.checkForComodification();
        return ((ListIterator) delegate).previous();
    }

    @Override
    public final int previousIndex() {
        super.checkForComodification();
        return ((ListIterator) delegate).previousIndex();
    }

    @Override
    public final void set(Object element) {
        // set leaves the size unchanged, so totalSize and the empty state are not touched.
        super.checkForComodification();
        ((ListIterator) delegate).set(element);
    }
}
