/*
 * Stands in for the Firebase Analytics (measurement) screen record that
 * app.data2.DispatchTask passes on when a screen view is tracked.
 */
package analytics;

public class ScreenState {
    public String screenName;
    public String screenClass;
}
