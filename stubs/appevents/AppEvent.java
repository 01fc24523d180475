/*
 * Stands in for the Facebook SDK's AppEvent (the Facebook Android SDK, which this app does not ship).
 */
package appevents;

public final class AppEvent {
}
