/*
 * Stands in for DataTransport's event store.
 */
package persistence;

public interface EventStoreHolder {
}
