/*
 * Stands in for the listener record of Guava's AbstractFuture (private there), which the kept
 * compare-and-set helper app.data2.ConflictChecker works on; no member is called.
 */
package app.concurrent;

public class RecordNode {
}
