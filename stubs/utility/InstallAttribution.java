/*
 * Stands in for the Facebook SDK's AttributionIdentifiers (the Facebook Android SDK, which this app does not ship); this build has none.
 */
package utility;

public final class InstallAttribution {
}
