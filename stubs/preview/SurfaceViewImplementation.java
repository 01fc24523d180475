/*
 * Stands in for CameraX PreviewView's SurfaceViewImplementation.
 */
package preview;

public class SurfaceViewImplementation {
    public SurfaceCallback surfaceCallback;
    public android.view.SurfaceView surfaceView;
}
