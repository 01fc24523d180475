/*
 * Stands in for the Facebook SDK's Conversions API event buffer (the Facebook Android SDK, which this app does not ship): pending events, the
 * result ids to skip or retry, and the retry count.
 */
package buffering;

import java.util.ArrayList;
import java.util.List;

public final class EventBuffer {
    public static final Integer[] excludedIds = {};
    public static final Integer[] retryIds = {};
    public static int retryCount;
    private static final List pending = new ArrayList();

    private EventBuffer() {
    }

    public static List pending() {
        return pending;
    }
}
