/*
 * Stands in for Room's InvalidationTracker.Observer (an observer of table changes).
 */
package invalidation;

public abstract class TableObserver {
}
