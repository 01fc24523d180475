/*
 * Stands in for ML Kit's latency summary built by app.data2.PercentileTask from its builder
 * (androidx.appcompat.widget.x_2): B the mean, z the maximum, E, D, C the 75th, 50th and 25th
 * percentiles, A the minimum.
 */
package app.data2;

public final class StatsSummary {
    public final Long mean;
    public final Long max;
    public final Long p75;
    public final Long median;
    public final Long p25;
    public final Long min;

    public StatsSummary(androidx.appcompat.widget.x_2 builder) {
        mean = (Long) builder.B;
        max = (Long) builder.z;
        p75 = (Long) builder.E;
        median = (Long) builder.D;
        p25 = (Long) builder.C;
        min = (Long) builder.A;
    }
}
