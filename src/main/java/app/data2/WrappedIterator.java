/*
 * One iterator class serves three views of a multimap, chosen by the constructor through kind.
 * Kind 0 walks a Store's values and checks for replacement before each step. Kind 1 walks a
 * MapView's backing entries and yields each key with a list view. Kind 2 yields keys from a
 * supplied entry iterator. Each kind's remove keeps multimap.totalSize in step with what it
 * deletes.
 */
package app.data2;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;

public class WrappedIterator implements Iterator {
    public final int kind;
    public final Object owner;
    public final Iterator delegate;
    /**
     * For kind 0 this holds the Store's values collection as a snapshot for the comodification
     * check. For kind 1 it holds the last value collection, and for kind 2 the last entry. Kinds 1
     * and 2 reset it to null after remove.
     */
    public Object lastReturned;

    public WrappedIterator(Store store) {
        this.kind = 0;
        this.owner = store;
        Collection collection = store.values;
        this.lastReturned = collection;
        // A List gets a listIterator so the same delegate type is used as in the ListIterator
        // constructor.
        this.delegate = collection instanceof List ? ((List) collection).listIterator() : collection.iterator();
    }

    public WrappedIterator(MapView mapView) {
        this.kind = 1;
        this.owner = mapView;
        this.delegate = mapView.backingMap.entrySet().iterator();
    }

    public WrappedIterator(KeySetView keySet, Iterator it) {
        this.kind = 2;
        this.owner = keySet;
        this.delegate = it;
    }

    public WrappedIterator(Store store, ListIterator listIterator) {
        this.kind = 0;
        this.owner = store;
        this.lastReturned = store.values;
        this.delegate = listIterator;
    }

    /**
     * Used only by kind 0, since it casts owner to Store. Refresh runs before the identity
     * comparison, so a Store that has swapped in a different values collection makes the iterator
     * fail fast.
     */
    final void checkForComodification() {
        Object obj = this.owner;
        ((Store) obj).refresh();
        if (((Store) obj).values != (Collection) this.lastReturned) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                return this.delegate.hasNext();
            case 1:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                return this.delegate.next();
            case 1:
                Map.Entry next = (Map.Entry) this.delegate.next();
                this.lastReturned = (Collection) next.getValue();
                MapView mapView = (MapView) this.owner;
                Object key = next.getKey();
                MultiValueMap multimap = mapView.multimap;
                List list = (List) next.getValue();
                // RandomAccess lists get the RandomAccessListView variant, and both views wrap the
                // live value list for this key.
                ListView view = list instanceof RandomAccess ? new RandomAccessListView(multimap, key, list, null) : new ListView(multimap, key, list, null);
                return new KeyValueEntry(key, view);
            default:
                Map.Entry next2 = (Map.Entry) this.delegate.next();
                // The whole entry is kept so remove can still reach its value collection after the
                // key is returned.
                this.lastReturned = next2;
                return next2.getKey();
        }
    }

    /**
     * Kind 0 relies on the delegate to reject a remove without next, subtracts one from totalSize,
     * then lets the Store drop itself if it is now empty.
     */
    @Override
    public final void remove() {
        Object obj = this.owner;
        Object obj2 = this.lastReturned;
        Iterator it = this.delegate;
        switch (this.kind) {
            case 0:
                it.remove();
                Store store = (Store) obj;
                store.multimap.totalSize--;
                store.removeIfEmpty();
                return;
            case 1:
                Preconditions.checkState(obj2 != null, "no calls to next() since the last call to remove()");
                it.remove();
                MapView mapView = (MapView) obj;
                // The size is read before clear, so totalSize drops by the full count. Example:
                // removing a key with three values lowers it by 3.
                mapView.multimap.totalSize -= ((Collection) obj2).size();
                ((Collection) obj2).clear();
                // Clearing lastReturned makes a second remove without next fail the checkState
                // above.
                this.lastReturned = null;
                return;
            default:
                Preconditions.checkState(obj2 != null, "no calls to next() since the last call to remove()");
                // The value collection is taken from the entry before it.remove(), and its size is
                // subtracted before it is cleared.
                Collection collection = (Collection) ((Map.Entry) obj2).getValue();
                it.remove();
                KeySetView keySet = (KeySetView) obj;
                keySet.multimap.totalSize -= collection.size();
                collection.clear();
                this.lastReturned = null;
                return;
        }
    }
}
