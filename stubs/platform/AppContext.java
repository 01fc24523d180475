/*
 * Stands in for the Facebook SDK's SDK-state singleton (FacebookSdk) that the crash shield reads
 * before it logs; this app does not ship that SDK. It is never initialised here: no application
 * context, no Facebook application id, and event and data usage stays limited.
 */
package platform;

import android.content.Context;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();
    public static final AppContext registry = INSTANCE;

    private static volatile Context context;

    private AppContext() {
    }

    public static Context applicationContext() {
        return context;
    }

    public static String applicationId() {
        return null;
    }

    public static boolean trackingFlag(Context context) {
        return true;
    }
}
