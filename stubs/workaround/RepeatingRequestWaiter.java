/*
 * Stands in for CameraX's wait-for-repeating-request workaround.
 */
package workaround;

public class RepeatingRequestWaiter {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
