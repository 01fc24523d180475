/*
 * Stands in for the state enum of ML Kit's client-log record (LogRecord.state); only its name is used.
 */
package app.dispatch.handlers;

public enum LogState {
}
