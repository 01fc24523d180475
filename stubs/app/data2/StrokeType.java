/*
 * Stands in for the ML Kit enum of the two kinds of statistics event app.data2.PercentileTask
 * publishes, chosen by the sampling configuration.
 */
package app.data2;

public enum StrokeType {
    TYPE_THIN,
    TYPE_THICK
}
