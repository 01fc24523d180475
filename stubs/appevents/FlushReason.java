/*
 * Stands in for the Facebook SDK's FlushReason (the Facebook Android SDK, which this app does not ship).
 */
package appevents;

public enum FlushReason {
    TIMER, EVENT_THRESHOLD
}
