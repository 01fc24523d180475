/*
 * Stands in for the Facebook SDK's fetched app settings object (the Facebook Android SDK, which this app does not ship).
 */
package utility;

public final class FeatureSettings {
    public static final FeatureSettings INSTANCE = new FeatureSettings();

    private FeatureSettings() {
    }
}
