/*
 * Stands in for CameraX's OptionsBundle (shrunk name).
 */
package androidx.camera.core.impl;

public class k1_2 {
    public final java.util.Map<Object, Object> options;

    public k1_2(java.util.Map<Object, Object> options) {
        this.options = options;
    }

    public static k1_2 p(f1 bundle) {
        return new k1_2(new java.util.HashMap<>(bundle.options));
    }
}
