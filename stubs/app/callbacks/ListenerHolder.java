/*
 * Stands in for the CameraX camera-control holder that keeps a listener registry and its executor (the listener sets app.callbacks.CallbackDispatcher case 0 and CallbackAdapter tag 0 use).
 */
package app.callbacks;

public class ListenerHolder {
    public CreatorFactory registry = new CreatorFactory();
    public java.util.concurrent.Executor executor;
}
