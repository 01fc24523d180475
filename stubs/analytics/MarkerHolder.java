/*
 * Stands in for the Firebase Analytics (measurement) event tracker used by app.data2.DispatchTask:
 * its screen session and the building of an event from its name and parameters.
 */
package analytics;

import android.os.Bundle;

public class MarkerHolder {
    public SessionState session;

    /** The event's parameters with its name under "name"; origin and flags are not kept. */
    public Bundle buildEvent(String origin, String name, Bundle params, String origin2, boolean flag) {
        Bundle event = new Bundle(params);
        event.putString("name", name);
        return event;
    }
}
