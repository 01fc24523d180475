/*
 * Stands in for the Facebook SDK's FeatureManager (the Facebook Android SDK, which this app does not ship). No gatekeeper is available, so every
 * feature stays off and its callback is not run.
 */
package utility;

import callbacks.Callback;

public final class FeatureRegistry {
    public static final FeatureRegistry INSTANCE = new FeatureRegistry();

    private FeatureRegistry() {
    }

    public static void checkFeature(Callback callback, FeatureFlag feature) {
    }
}
