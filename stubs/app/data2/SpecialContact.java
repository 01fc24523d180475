/*
 * Stands in for ML Kit's latency statistics record builder filled by app.data2.PercentileTask:
 * the sample count, the sample kind and its summary.
 */
package app.data2;

public class SpecialContact {
    public int count;
    public Sample sample;
    public StatsSummary summary;
}
