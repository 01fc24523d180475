/*
 * Stands in for CameraX PreviewView's SurfaceView holder callback.
 */
package preview;

public class SurfaceCallback {
    public requests.SurfaceRequest surfaceRequest;
    public boolean cancelPending;
    public tasks.SurfaceListener surfaceListener;
    public android.util.Size targetSize;
    public boolean surfaceProvided;
    public SurfaceViewImplementation implementation;

    /**
     * Always false here, while CameraX's version hands over the surface once its size matches.
     */
    public boolean tryToComplete() {
        return false;
    }
}
