/*
 * Stands in for ML Kit's latency statistics callback that app.data2.DispatchTask and
 * PercentileTask pass along: it carries the sampling configuration (config).
 */
package metrics;

public class Callback {
    public Object config;
}
