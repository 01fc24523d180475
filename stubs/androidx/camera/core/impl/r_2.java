/*
 * Stands in for CameraX's CameraCaptureMetaData.AwbState (shrunk name).
 */
package androidx.camera.core.impl;

public enum r_2 {
    UNKNOWN, INACTIVE, METERING, CONVERGED, LOCKED
}
