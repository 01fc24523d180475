/*
 * Stands in for the Facebook SDK's activity-event JSON builder (the Facebook Android SDK, which this app does not ship): the event type, the
 * anonymous id when there is one and whether tracking is limited.
 */
package installs;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utility.InstallAttribution;

public final class EventBuilder {
    public static final HashMap registry = new HashMap();

    private EventBuilder() {
    }

    public static JSONObject build(InstallEventType type, InstallAttribution attribution, String anonymousId,
            boolean limitTracking, Context context) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("event", type.name());
        event.putOpt("anon_id", anonymousId);
        event.put("application_tracking_enabled", !limitTracking);
        return event;
    }
}
