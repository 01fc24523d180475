/*
 * Stands in for CameraX's camera2 session state callback holder.
 */
package camera;

public class SessionStateHandler {
    public Object callback;
}
