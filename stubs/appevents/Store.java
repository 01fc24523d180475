/*
 * Stands in for the Facebook SDK's per-key event store (the Facebook Android SDK, which this app does not ship): the queued events.
 */
package appevents;

import java.util.ArrayList;
import java.util.List;

public final class Store {
    public final List<AppEvent> events = new ArrayList<>();

    public synchronized void add(AppEvent event) {
        events.add(event);
    }
}
