/*
 * Stands in for the Facebook SDK's anonymous app-device id lookup (the Facebook Android SDK, which this app does not ship); this build has no
 * such id, so the lookup gives null.
 */
package identity;

import android.content.Context;

public final class AdvertisingIds {
    public static final AdvertisingIds INSTANCE = new AdvertisingIds();

    private AdvertisingIds() {
    }

    public String lookup(Context context) {
        return null;
    }
}
