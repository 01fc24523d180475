/*
 * Stands in for the companion object of a Facebook SDK class (the Facebook Android SDK, which this app does not ship).
 */
package holders;

public final class CompanionRef {
}
