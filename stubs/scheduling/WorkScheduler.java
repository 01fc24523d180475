/*
 * Stands in for DataTransport's WorkScheduler.
 */
package scheduling;

public interface WorkScheduler {
    void schedule(transport.TransportContext context, int attempt, boolean force);
}
