/*
 * Stands in for CameraX's SurfaceRequest.TransformationInfo.
 */
package cameracore;

public class TransformationInfo {
}
