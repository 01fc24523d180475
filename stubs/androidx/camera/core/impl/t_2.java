/*
 * Stands in for CameraX's CameraCaptureResult (shrunk name).
 */
package androidx.camera.core.impl;

public interface t_2 {
    r_2 j();

    c2_2 b();

    android.hardware.camera2.CaptureResult o();

    o_2 g();

    long d();

    q_2 r();

    s_2 k();

    default void c(exif.ExifBuilder builder) {
        builder.addEntry("Flash", String.valueOf(k() == s_2.FIRED ? 1 : 0), builder.tags);
    }
}
