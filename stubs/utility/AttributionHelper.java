/*
 * Stands in for the Facebook SDK's attribution identifier lookup (the Facebook Android SDK, which this app does not ship).
 */
package utility;

import android.content.Context;

public final class AttributionHelper {
    private AttributionHelper() {
    }

    public static InstallAttribution forContext(Context context) {
        return new InstallAttribution();
    }
}
