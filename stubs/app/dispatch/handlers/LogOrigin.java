/*
 * Stands in for the origin enum of ML Kit's client-log record (LogRecord.origin); only its name is used.
 */
package app.dispatch.handlers;

public enum LogOrigin {
}
