/*
 * Stands in for the list multimap of the Guava copy shaded into ML Kit that app.data2.DispatchTask
 * creates for each statistics key.
 */
package app.data2;

public class Source extends KeyComparator {
}
