/*
 * Stand-in for DataTransport's Clock (transport-runtime internal).
 */
package time;

public interface Clock {
    long getTime();
}
