/*
 * Stands in for the Facebook SDK's Conversions API bridge event type (the Facebook Android SDK, which this app does not ship).
 */
package bridging;

public enum EventType {
    CUSTOM_APP_EVENTS
}
