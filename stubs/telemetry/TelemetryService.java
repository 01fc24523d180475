/*
 * Stand-in for Play services' telemetry service binder proxy (internal).
 */
package telemetry;

import binder.BaseProxy;

public class TelemetryService extends BaseProxy {
}
