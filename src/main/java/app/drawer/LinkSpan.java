package app.drawer;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.Log;

/**
 * Sets the typeface loaded from the asset of the given name (the same asset names the custom-font
 * views read) on the text it covers; the default font stays when the asset cannot be loaded.
 */
public final class LinkSpan extends MetricAffectingSpan {

    private Typeface typeface;

    public LinkSpan(Activity activity, String fontName) {
        try {
            typeface = Typeface.createFromAsset(activity.getAssets(), fontName);
        } catch (Exception e) {
            Log.e("LinkSpan", "Fonte nao encontrada!");
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
