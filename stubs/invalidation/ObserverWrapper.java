/*
 * Stands in for Room's InvalidationTracker.ObserverWrapper (an observer with its table ids).
 */
package invalidation;

public class ObserverWrapper {
}
