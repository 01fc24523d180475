/*
 * Stands in for the Facebook SDK's Conversions API bridge entry (the Facebook Android SDK, which this app does not ship).
 */
package bridging;

public final class EventBridge {
    public static final EventBridge INSTANCE = new EventBridge();

    private EventBridge() {
    }
}
