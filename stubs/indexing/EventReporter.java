/*
 * Stands in for the Facebook SDK's codeless event reporter (the Facebook Android SDK, which this app does not ship).
 */
package indexing;

public final class EventReporter {
}
