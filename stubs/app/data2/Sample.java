/*
 * Stands in for the kind of latency sample ML Kit records per key (app.data2.DispatchTask).
 */
package app.data2;

public class Sample {
}
