/*
 * Stands in for the state a scanner session moves to (library internal kept by the shrinker, not
 * served): the action run before it applies, the bound image load with its controller, and an id.
 */
package session;

public class SessionState {
    public final Runnable startAction;
    public final ImageLoad imageLoad;
    public final Object id;

    public SessionState(Runnable startAction, ImageLoad imageLoad, Object id) {
        this.startAction = startAction;
        this.imageLoad = imageLoad;
        this.id = id;
    }

    public Object id() {
        return id;
    }

    /** The image load bound to a state; controller is a CameraController. */
    public static class ImageLoad {
        public final Object controller;

        public ImageLoad(Object controller) {
            this.controller = controller;
        }
    }
}
