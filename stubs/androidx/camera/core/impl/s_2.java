/*
 * Stands in for CameraX's CameraCaptureMetaData.FlashState (shrunk name).
 */
package androidx.camera.core.impl;

public enum s_2 {
    UNKNOWN, NONE, READY, FIRED
}
