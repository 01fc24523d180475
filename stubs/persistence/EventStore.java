/*
 * Stands in for DataTransport's SQLiteEventStore (clock, config, database, transactions).
 */
package persistence;

public class EventStore implements EventStoreHolder {
    public Object clock;
    public Config config = new Config();
    public android.database.sqlite.SQLiteOpenHelper helper;

    public static class Config {
        public long eventCleanUpAge;
    }

    public android.database.sqlite.SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Returns an empty list without running the function, while DataTransport runs it inside a
     * database transaction and returns its result.
     */
    public Object runInTransaction(Object function) {
        return java.util.Collections.emptyList();
    }
}
