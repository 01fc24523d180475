/*
 * Stands in for CameraX's CameraInfoUnavailableException (androidx.camera:camera-core), thrown when
 * the camera list cannot be read.
 */
package androidx.camera.core;

public class CameraInfoUnavailableException extends Exception {
    public CameraInfoUnavailableException(String message) {
        super(message);
    }
}
