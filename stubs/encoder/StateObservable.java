/*
 * Stands in for CameraX video's state observable (observers and current state).
 */
package encoder;

public class StateObservable {
    public final java.util.Map observers = new java.util.HashMap();
    public observers.ObservedState currentState;
}
