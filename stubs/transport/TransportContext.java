/*
 * Stands in for DataTransport's TransportContext.
 */
package transport;

public class TransportContext {
}
