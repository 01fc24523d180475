/*
 * Stands in for CameraX's CameraCaptureMetaData.AeState (shrunk name).
 */
package androidx.camera.core.impl;

public enum o_2 {
    UNKNOWN, INACTIVE, SEARCHING, FLASH_REQUIRED, CONVERGED, LOCKED
}
