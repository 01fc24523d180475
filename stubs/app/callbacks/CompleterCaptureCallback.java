/*
 * Stands in for CameraX's capture callback that completes a future.
 */
package app.callbacks;

public class CompleterCaptureCallback {
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public CompleterCaptureCallback(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }
}
