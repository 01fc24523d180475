/*
 * Stands in for CameraX's camera2 capture callback list.
 */
package app.callbacks;

public class CaptureCallbackListener extends android.hardware.camera2.CameraCaptureSession.CaptureCallback {
}
