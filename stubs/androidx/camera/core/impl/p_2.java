/*
 * Stands in for CameraX's CameraCaptureMetaData.AfMode (shrunk name).
 */
package androidx.camera.core.impl;

public enum p_2 {
    UNKNOWN, OFF, ON_MANUAL_AUTO, ON_CONTINUOUS_AUTO
}
