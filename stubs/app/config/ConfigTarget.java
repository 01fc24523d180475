/*
 * Stand-in for the ML Kit client-logging target that NetworkMonitor builds a worker config for
 * (ML Kit internal).
 */
package app.config;

public class ConfigTarget {
}
