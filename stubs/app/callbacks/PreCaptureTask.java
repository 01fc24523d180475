/*
 * Stands in for CameraX's Camera2CapturePipeline AePreCaptureTask.
 */
package app.callbacks;

public class PreCaptureTask {
    public CameraControlHolder cameraControl;
    public State state = new State();

    public static class CameraControlHolder {
        public MeteringControl meteringControl;
    }

    public static class State {
        public boolean triggered;
    }
}
