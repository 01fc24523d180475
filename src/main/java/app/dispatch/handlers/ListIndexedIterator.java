/*
 * Binds the index-based iterator to an IndexedList. It takes the list's size once at construction
 * and fetches elements with get.
 */
package app.dispatch.handlers;

public final class ListIndexedIterator extends IndexedListIterator {
    public final ImmutableList list;

    public ListIndexedIterator(ImmutableList list, int position) {
        super(list.size(), position);
        this.list = list;
    }

    @Override
    public final Object elementAt(int index) {
        return this.list.get(index);
    }
}
