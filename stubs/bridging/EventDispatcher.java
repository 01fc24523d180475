/*
 * Stands in for the Facebook SDK's Conversions API bridge sender (the Facebook Android SDK, which this app does not ship); nothing is sent.
 */
package bridging;

import java.util.List;

public final class EventDispatcher {
    public static final EventDispatcher INSTANCE = new EventDispatcher();

    private EventDispatcher() {
    }

    public void dispatch(EventType type, String applicationId, List events) {
    }
}
