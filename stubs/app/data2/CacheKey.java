/*
 * Stands in for the key ML Kit's latency statistics are grouped by (app.data2.StatsTracker).
 */
package app.data2;

public class CacheKey {
}
