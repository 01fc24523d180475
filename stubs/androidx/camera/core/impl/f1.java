/*
 * Stands in for CameraX's MutableOptionsBundle (shrunk name).
 */
package androidx.camera.core.impl;

public class f1 {
    public final java.util.HashMap<Object, Object> options = new java.util.HashMap<>();

    public static f1 q() {
        return new f1();
    }

    public void t(Object option, Object value) {
        options.put(option, value);
    }
}
