/*
 * Stands in for the Firebase Analytics (measurement) event logger that app.data2.DispatchTask
 * calls: it receives the time, the event data and the two names. Nothing is sent from the host,
 * so the last call is only kept.
 */
package analytics;

public class Dispatcher {
    public Object[] lastDispatch;

    public void dispatch(long time, Object data, String eventName, String componentName) {
        lastDispatch = new Object[] {time, data, eventName, componentName};
    }
}
