/*
 * Holds one set of capture settings in final fields, each copied from the builder's fields z
 * through E and cast to its own type.
 */
package app.dispatch;

import androidx.appcompat.widget.x_2;

public final class CaptureMetadata {

    public final ImageSource source;

    public final FlashMode flash;

    public final Integer iso;

    public final Integer exposureTime;

    public final Integer focusDistance;

    public final Integer whiteBalance;

    /**
     * Casting null always succeeds, so any field can end up null; a builder field holding some
     * other type throws ClassCastException here.
     */
    public CaptureMetadata(x_2 builder) {
        source = (ImageSource) builder.z;
        flash = (FlashMode) builder.A;
        iso = (Integer) builder.B;
        exposureTime = (Integer) builder.C;
        focusDistance = (Integer) builder.D;
        whiteBalance = (Integer) builder.E;
    }
}
