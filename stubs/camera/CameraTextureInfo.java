/*
 * Stands in for the mobile_scanner Flutter plugin's start result (not served): the preview
 * texture and camera facts that mobile/scanner/dispatch/NetworkUpdateRunnable replies with.
 */
package camera;

public class CameraTextureInfo {
    public final long textureId;
    public final double width;
    public final double height;
    public final int torchState;
    public final int numberOfCameras;

    public CameraTextureInfo(long textureId, double width, double height, int torchState, int numberOfCameras) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.torchState = torchState;
        this.numberOfCameras = numberOfCameras;
    }
}
