/*
 * Stands in for CameraX's camera2 capture callback that forwards to an executor.
 */
package compat;

public class CaptureCallbackAdapter extends android.hardware.camera2.CameraCaptureSession.CaptureCallback {
    public final java.util.concurrent.Executor executor;
    public final android.hardware.camera2.CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackAdapter(java.util.concurrent.Executor executor, android.hardware.camera2.CameraCaptureSession.CaptureCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
