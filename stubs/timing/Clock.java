/*
 * Stands in for DataTransport's Clock.
 */
package timing;

public interface Clock {
    long getTime();
}
