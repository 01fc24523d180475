/*
 * Image view whose content is clipped to the outline from RoundedOutlineProvider. That provider is
 * built with the dimension at index 0 of the styled attributes, or 0 when the attribute is absent.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.drawer.RoundedOutlineProvider;

import app.ui2.ThemeAttributes;

public class RoundedMaskImageView extends AppCompatImageView {
    public RoundedMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttributes.thirdAttrs);
        float radius = a.getDimension(0, 0);

        RoundedOutlineProvider outlineProvider = new RoundedOutlineProvider(radius);
        // The outline only masks the drawn image because clipping to it is enabled.
        setClipToOutline(true);
        setOutlineProvider(outlineProvider);

        a.recycle();
    }
}
