/*
 * Stand-in for Play services' telemetry client (internal).
 */
package telemetry;

import client.BaseClient;

public class TelemetryClientImpl extends BaseClient {
}
