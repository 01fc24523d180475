/*
 * Stands in for the Facebook SDK's FeatureManager.Feature (the Facebook Android SDK, which this app does not ship).
 */
package utility;

public enum FeatureFlag {
    AAM, RestrictiveDataFiltering, PrivacyProtection, EventDeactivation, IapLogging, ProtectedMode,
    MACARuleMatching, CloudBridge
}
