/*
 * Stands in for the Facebook SDK's auto-log-app-events setting. The SDK is not shipped, so
 * automatic logging is off.
 */
package platform;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isAutoLogEnabled() {
        return false;
    }
}
