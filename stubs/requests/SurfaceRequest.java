/*
 * Stands in for CameraX's SurfaceRequest.
 */
package requests;

public class SurfaceRequest {
    public android.util.Size resolution;
    public futures.ResultCompleter completer = new futures.ResultCompleter();

    public void willNotProvideSurface() {
    }
}
