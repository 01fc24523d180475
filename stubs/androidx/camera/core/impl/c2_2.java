/*
 * Stands in for CameraX's TagBundle (shrunk name).
 */
package androidx.camera.core.impl;

public class c2_2 {
    public static final c2_2 b = new c2_2();
}
