/*
 * Stands in for ML Kit's log request builder that app.dispatch.LogSinkClient completes with the
 * event's system information (info) before it is encoded as a ClientLog.
 */
package app.request;

public class Request {
    public app.dispatch.ViewConfig info;
}
