/*
 * Stands in for the Crashlytics analytics-event listener.
 */
package analytics;

public interface AnalyticsListener {
    void onEvent(android.os.Bundle params, String name);
}
