/*
 * Stands in for the Facebook SDK's AppEventsLogger.FlushBehavior (the Facebook Android SDK, which this app does not ship).
 */
package appevents;

public enum FlushMode {
    AUTO, EXPLICIT_ONLY
}
