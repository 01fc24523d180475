/*
 * Stands in for a Room invalidation-tracker companion whose static flags field the shrinker
 * left in the caller.
 */
package invalidation;

public final class TrackerConfig {
    public static int flags;

    private TrackerConfig() {
    }
}
