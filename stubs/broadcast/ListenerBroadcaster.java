/*
 * Stands in for a library value holder whose value is handed to its listeners.
 */
package broadcast;

public class ListenerBroadcaster {
    public volatile Object value;
}
