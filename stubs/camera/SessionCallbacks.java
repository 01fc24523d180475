/*
 * Stands in for CameraX's camera2 session state callback dispatch.
 */
package camera;

/**
 * Forwards onSurfacePrepared only to camera2 StateCallback instances; ignores others.
 */
public final class SessionCallbacks {
    public static void onSurfacePrepared(Object callback, android.hardware.camera2.CameraCaptureSession session, android.view.Surface surface) {
        if (callback instanceof android.hardware.camera2.CameraCaptureSession.StateCallback) {
            ((android.hardware.camera2.CameraCaptureSession.StateCallback) callback).onSurfacePrepared(session, surface);
        }
    }
}
