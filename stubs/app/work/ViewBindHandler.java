/*
 * Stands in for ML Kit's log event wrapper handed to its log sink (app.dispatch.LogSinkClient.log):
 * the system-information builder (details) and the log request it completes (request).
 */
package app.work;

public class ViewBindHandler {
    public Object details;
    public Object request;
}
