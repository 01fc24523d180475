/*
 * Collects map entries into one flat array, keys at even slots and values at the next odd slot,
 * then turns them into an x_2 through x_2.b. put appends and grows the array as needed; build
 * optionally reorders the pairs with the comparator before handing the array over. The sorted flag
 * is shared between the two: build sets it once the array has been handed out, and put clears it
 * whenever growth swaps in a fresh array. Any pending error held in extra is thrown instead of
 * building.
 */
package async.util;

import com.google.common.collect.b_2;
import com.google.common.collect.c_2;
import com.google.common.collect.i_2;
import com.google.common.collect.q_2;
import com.google.common.collect.Ordering;
import com.google.common.collect.x_2;

import support.Capacity;

import elements.Element;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;

public final class ImmutableMapBuilder
{
    /**
     * Flat key/value storage; only the first size*2 slots hold entries.
     */
    public Object[] table;
    public int size;
    /**
     * True when the current table was already passed to build.
     */
    public boolean sorted;
    // Holder given at construction, or a pending duplicate-key error rethrown by build()
    public Object extra;
    public KeyComparator comparator;
    
    public ImmutableMapBuilder(final int n) {
        // Two slots per entry, so n=4 gives 8 slots and the fifth put must grow.
        table = new Object[n * 2];
        size = 0;
        sorted = false;
    }
    
    public ImmutableMapBuilder(final DestaquesHolder holder, final KeyComparator comparator, final Element[] elements, final boolean sorted, final int size) {
        this.extra = holder;
        this.comparator = comparator;
        this.table = elements;
        this.sorted = sorted;
        this.size = size;
    }
    
    public final x_2 build() {
        final i_2 duplicate = (i_2)extra;
        if (duplicate != null) {
            throw duplicate.a();
        }
        final int size = this.size;
        final Comparator comparator = (Comparator)(Object)this.comparator;
        Object[] table;
        if (comparator == null) {
            table = this.table;
        }
        else {
            if (sorted) {
                // After an earlier build the current array has already been handed out, so a copy
                // trimmed to size*2 slots is reordered instead.
                this.table = Arrays.copyOf(this.table, size * 2);
            }
            table = this.table;
            // Entries are reordered by value before the map is created
            Map.Entry[] array = new Map.Entry[size];
            for (int i = 0; i < size; ++i) {
                final int n = i * 2;
                final Object obj = table[n];
                // Each key and value in the used range must be non-null, or sorting stops here
                // with a NullPointerException.
                Objects.requireNonNull(obj);
                final Object value = table[n + 1];
                Objects.requireNonNull(value);
                array[i] = new AbstractMap.SimpleImmutableEntry(obj, value);
            }
            Ordering ordering;
            // An Ordering is used as it is; any other comparator is wrapped in c_2 first.
            if (comparator instanceof Ordering) {
                ordering = (Ordering)comparator;
            }
            else {
                ordering = new c_2(comparator);
            }
            // Arrays.sort on objects is stable, so entries that compare equal keep the order in
            // which they were put.
            Arrays.sort(array, 0, size, new b_2(q_2.VALUE, ordering));
            for (int j = 0; j < size; ++j) {
                final int n2 = j * 2;
                table[n2] = array[j].getKey();
                table[n2 + 1] = array[j].getValue();
            }
        }
        sorted = true;
        final x_2 b = x_2.b(size, table, this);
        // The builder itself is passed to x_2.b, so extra is read again after that call.
        final i_2 duplicateAfter = (i_2)extra;
        if (duplicateAfter != null) {
            throw duplicateAfter.a();
        }
        return b;
    }
    
    public final void put(final Object obj, final Object obj2) {
        // Slots needed once this entry is stored: with size 3 that is 8, so a table of 6 slots
        // grows.
        final int required = (size + 1) * 2;
        final Object[] table = this.table;
        if (required > table.length) {
            this.table = Arrays.copyOf(table, Capacity.grow(table.length, required));
            // The grown array has not been handed to any build yet.
            sorted = false;
        }
        // Null checks come after growth, so a rejected entry can still leave a larger table
        // behind, but size is unchanged.
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=" + obj2);
        }
        if (obj2 == null) {
            throw new NullPointerException("null value in entry: " + obj + "=null");
        }
        final Object[] current = this.table;
        final int size = this.size;
        final int n = size * 2;
        current[n] = obj;
        current[n + 1] = obj2;
        this.size = size + 1;
    }
}
