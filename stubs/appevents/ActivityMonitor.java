/*
 * Stands in for the Facebook SDK's activity lifecycle tracker (the Facebook Android SDK, which this app does not ship).
 */
package appevents;

public final class ActivityMonitor {
}
