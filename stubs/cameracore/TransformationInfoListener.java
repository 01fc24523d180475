/*
 * Stands in for CameraX's SurfaceRequest.TransformationInfoListener.
 */
package cameracore;

public interface TransformationInfoListener {
    void onTransformationInfoUpdate(TransformationInfo transformationInfo);
}
