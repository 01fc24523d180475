/*
 * Stands in for the target of a copied map entry.
 */
package tasks;

public interface EntryTarget {
    void put(Object key, Object value);
}
