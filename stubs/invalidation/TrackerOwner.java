/*
 * Stands in for the Room object (RoomDatabase role) that owns an InvalidationTracker.
 */
package invalidation;

public class TrackerOwner {
    public final InvalidationTracker tracker = new InvalidationTracker();
}
