/*
 * Stands in for ML Kit's log sink interface, implemented by app.dispatch.LogSinkClient.
 */
package app.dispatch;

public interface LogSink {
    void log(app.work.ViewBindHandler bindHandler);
}
