package app.resources;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import androidx.core.content.res.ResourcesCompat;

/**
 * Fonts from res/font, loaded once and shared; a font that cannot be loaded gives null, which
 * leaves a view's typeface as it was.
 */
public final class ResourceCache {

    private static final SparseArray<Typeface> FONTS = new SparseArray<>();

    private ResourceCache() {
    }

    public static synchronized Typeface getFont(Context context, int fontResId) {
        Typeface font = FONTS.get(fontResId);
        if (font == null) {
            font = ResourcesCompat.getFont(context, fontResId);
            if (font != null) {
                FONTS.put(fontResId, font);
            }
        }
        return font;
    }
}
