/*
 * Stands in for DataTransport's work initializer (event store and scheduler).
 */
package scheduling;

public class TaskContext {
    public Object eventStore;
    public Object scheduler;
}
