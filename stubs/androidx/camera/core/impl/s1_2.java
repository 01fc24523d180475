/*
 * Stands in for CameraX's surface-update future (shrunk name).
 */
package androidx.camera.core.impl;

public class s1_2 extends r1_2 {
}
