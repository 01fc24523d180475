/*
 * Stands in for the Facebook SDK's AccessTokenAppId (the Facebook Android SDK, which this app does not ship), the key of an event store.
 */
package appevents;

public final class AccessTokenAppId {
}
