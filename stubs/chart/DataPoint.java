/*
 * Stands in for a library bound value.
 */
package chart;

public class DataPoint {
}
