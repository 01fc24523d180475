/*
 * Stand-in for Play services' TelemetryData (internal): the telemetry record sent to the service.
 */
package client;

public class TelemetryData {
}
