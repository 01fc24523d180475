/*
 * Stands in for the Facebook SDK's GraphRequestBatch.Callback (the Facebook Android SDK, which this app does not ship).
 */
package sdk;

public interface RequestItem {
}
