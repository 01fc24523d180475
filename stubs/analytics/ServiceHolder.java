/*
 * Stands in for the Firebase Analytics (measurement) component that holds the service context,
 * as app.data2.DispatchTask reads it.
 */
package analytics;

public class ServiceHolder {
    public AppContext appContext;
}
