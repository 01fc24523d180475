/*
 * Stands in for CameraX's Camera2CapturePipeline torch task.
 */
package app.callbacks;

public class TorchTask {
    public Control cameraControl;

    public static class Control {
        public Torch torchControl;
    }

    public interface Torch {
        void setTorch(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, boolean on);
    }
}
