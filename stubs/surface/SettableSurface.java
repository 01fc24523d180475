/*
 * Stands in for CameraX's SettableSurface.
 */
package surface;

public class SettableSurface {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
}
