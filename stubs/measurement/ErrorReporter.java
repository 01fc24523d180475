/*
 * Stand-in for Play services measurement's error reporter (internal): the service it reports to.
 */
package measurement;

public class ErrorReporter {
    public Object service;
}
