/*
 * Stand-in for javax.inject-style Provider as DataTransport uses it (transport-runtime internal).
 */
package di;

public interface Provider {
    Object get();
}
