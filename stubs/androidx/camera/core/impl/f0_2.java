/*
 * Stands in for CameraX's CaptureConfig.Builder (shrunk name).
 */
package androidx.camera.core.impl;

/**
 * d() returns this builder, not a CaptureConfig.
 */
public class f0_2 {
    public int b;
    public boolean a;
    public final java.util.ArrayList<Object> parts = new java.util.ArrayList<>();

    public void c(Object options) {
        parts.add(options);
    }

    public void b(Object callback) {
        parts.add(callback);
    }

    public Object d() {
        return this;
    }
}
