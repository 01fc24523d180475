/*
 * Stands in for CameraX's CameraCaptureMetaData.AfState (shrunk name).
 */
package androidx.camera.core.impl;

public enum q_2 {
    UNKNOWN, INACTIVE, SCANNING, PASSIVE_FOCUSED, PASSIVE_NOT_FOCUSED, LOCKED_FOCUSED, LOCKED_NOT_FOCUSED
}
