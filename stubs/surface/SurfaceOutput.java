/*
 * Stands in for CameraX's SurfaceOutputImpl.
 */
package surface;

public class SurfaceOutput {
    public androidx.concurrent.futures.CallbackToFutureAdapter.Completer closeCompleter;
}
