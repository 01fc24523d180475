/*
 * Stands in for ML Kit's statistics sampling configuration read by app.data2.PercentileTask:
 * whether the thick or the thin statistics event is sent.
 */
package sampling;

public class SamplingConfig {
    public boolean thick;
}
