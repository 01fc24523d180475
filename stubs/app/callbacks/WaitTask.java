/*
 * Stands in for CameraX's Camera2CapturePipeline 3A wait task.
 */
package app.callbacks;

public class WaitTask {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
