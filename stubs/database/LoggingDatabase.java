/*
 * Stands in for Room's query-interceptor database.
 */
package database;

public class LoggingDatabase {
}
