/*
 * Stands in for the Facebook SDK's AppEventsLogger (the Facebook Android SDK, which this app does not ship); events logged here go nowhere.
 */
package appevents;

import android.content.Context;
import android.os.Bundle;

public final class CreatorFactory {
    public static final CreatorFactory shared = new CreatorFactory(null, null);

    public final Context context;
    public final String applicationId;

    public CreatorFactory(Context context, String applicationId) {
        this.context = context;
        this.applicationId = applicationId;
    }

    public FlushMode flushMode() {
        return FlushMode.AUTO;
    }

    public void logEvent(Bundle parameters, String eventName) {
    }

    public void logSdkEvent(String eventName, Bundle parameters) {
    }

    public void logInternalEvent(Bundle parameters, String eventName) {
    }
}
