/*
 * Stands in for the Firebase Analytics (measurement) screen session used by
 * app.data2.DispatchTask: the current screen name, its owner (the service context) and the
 * tracking of a screen view, which keeps the current and previous screen and the last event.
 */
package analytics;

public class SessionState {
    public Object owner;
    public String screenName;
    public ScreenState currentScreen;
    public ScreenState previousScreen;
    public Object lastEvent;

    public void ensureInit() {
    }

    public synchronized void trackScreen(ScreenState screen, ScreenState oldScreen, long duration, boolean sendEvent, Object event) {
        currentScreen = screen;
        previousScreen = oldScreen;
        if (sendEvent) {
            lastEvent = event;
        }
    }
}
