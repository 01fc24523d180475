/*
 * Stands in for ML Kit's client log record, built from a completed log request and encoded by
 * app.dispatch.LogSinkClient.
 */
package app.dispatch;

public final class ClientLog {
    public final app.request.Request request;

    public ClientLog(app.request.Request request) {
        this.request = request;
    }
}
