/*
 * Stand-in for ML Kit's bundled-model check (internal); the host has no bundled model.
 */
package app.flags;

public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isThickMode() {
        return false;
    }
}
