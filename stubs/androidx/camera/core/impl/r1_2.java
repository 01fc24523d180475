/*
 * Stands in for CameraX's surface-update future with its listener lists (shrunk name).
 */
package androidx.camera.core.impl;

public class r1_2 {
    public r1_2 b;
    public final java.util.List f = new java.util.ArrayList();
}
