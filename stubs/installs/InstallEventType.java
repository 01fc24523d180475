/*
 * Stands in for the Facebook SDK's activity event type (the Facebook Android SDK, which this app does not ship).
 */
package installs;

public enum InstallEventType {
    MOBILE_INSTALL_EVENT
}
