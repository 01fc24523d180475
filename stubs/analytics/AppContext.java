/*
 * Stands in for the Firebase Analytics (measurement) service context that
 * app.data2.DispatchTask reaches for its screen tracking: the event tracker it holds and the checks
 * that a component was created before use.
 */
package analytics;

public class AppContext {
    public MarkerHolder tracker;

    public static void checkInitialized(SessionState session) {
        if (session == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkTracker(MarkerHolder tracker) {
        if (tracker == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
