/*
 * Stands in for Room's InvalidationTracker.Observer (an observer of table changes).
 */
package invalidation;

import java.util.Set;

public abstract class TableObserver {
    /** Called with the watched tables whose contents changed. */
    public abstract void onInvalidated(Set<String> tables);
}
