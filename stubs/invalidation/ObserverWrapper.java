/*
 * Stands in for Room's InvalidationTracker.ObserverWrapper (an observer with its table names).
 */
package invalidation;

import java.util.HashSet;
import java.util.Set;

public class ObserverWrapper {
    public final TableObserver observer;
    public final String[] tableNames;

    public ObserverWrapper(TableObserver observer, String[] tableNames) {
        this.observer = observer;
        this.tableNames = tableNames;
    }

    /** Tells the observer which of its tables are among the invalidated ones, if any. */
    public void notifyByTableNames(String[] tables) {
        Set<String> invalidated = new HashSet<>();
        for (String table : tables) {
            for (String name : tableNames) {
                // SQLite table names are case-insensitive
                if (name.equalsIgnoreCase(table)) {
                    invalidated.add(name);
                }
            }
        }
        if (!invalidated.isEmpty()) {
            observer.onInvalidated(invalidated);
        }
    }
}
