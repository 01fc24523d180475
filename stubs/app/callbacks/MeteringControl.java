/*
 * Stands in for CameraX's camera2 control (active flag, template, request submission, executor).
 */
package app.callbacks;

public class MeteringControl {
    public boolean active;
    public int template;
    public Submitter cameraControl;
    public java.util.concurrent.Executor executor;

    public interface Submitter {
        void submitCaptureRequests(java.util.List configs);
    }
}
