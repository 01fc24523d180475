/*
 * Custom-font button that centres its text and side icons as one group.
 * setCompoundDrawablesWithIntrinsicBounds records which sides carry an icon and their combined
 * width, then requests a layout. onLayout then measures the current text with the paint and works
 * out the empty space on each side of the text-plus-icons group. It turns that space into
 * horizontal padding and a compound drawable padding. iconPadding is fixed at 8dp in the
 * constructor, and iconPosition must have been set by the drawable setter before layout switches
 * on it.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import app.drawer.IconPosition;

import app.ui2.ThemeAttributes;

public class ButtonWithIconCustomFont extends ButtonCustomFont {

    public int iconPadding;
    public IconPosition iconPosition;
    public int iconWidth;

    public Rect textBounds = new Rect();

    public ButtonWithIconCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, ThemeAttributes.fourthAttrs);
        String assetName = arr.getString(1);
        loadFont(context, assetName);

        arr.recycle();

        if (textBounds == null) {
            textBounds = new Rect();
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts 8dp to pixels, so at density 2.0 this is 16px.
        iconPadding = (int) (8.f * density);

        requestLayout();
    }

    @Override
    public final boolean loadFont(Context ctx, String assetName) {
        if (assetName == null) {
            return false;
        }
        Typeface tf;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), assetName);
        }
        catch (Exception e) {
            Log.e("ButtonWithIconCustomFont", "Fonte nao encontrada!");
            return false;
        }
        setTypeface(tf);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        Paint textPaint = getPaint();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        int textWidth = textBounds.width();

        int totalPaddingWidth = iconPadding;
        if (iconPosition == IconPosition.LEFT_AND_RIGHT) {
            totalPaddingWidth += iconPadding;
        }

        int totalWidth = textWidth + iconWidth + totalPaddingWidth;
        // Takes half of the free width. On a 300px button with 100px of text, one 24px icon and
        // 16px of padding, the group is 140px wide, so offset is 150 - 70 = 80.
        int offset = (int) ((getWidth() / 2d) - (totalWidth / 2d));

        // The drawable padding is iconPadding minus offset, which is 16 - 80 = -64 in the example
        // above.
        setCompoundDrawablePadding(-offset + iconPadding);

        // Padding goes only on the side or sides that hold an icon, and NONE removes the
        // horizontal padding.
        switch (iconPosition) {
            case LEFT:
                setPadding(offset, getPaddingTop(), 0, getPaddingBottom());
                break;
            case RIGHT:
                setPadding(0, getPaddingTop(), offset, getPaddingBottom());
                break;
            case LEFT_AND_RIGHT:
                setPadding(offset, getPaddingTop(), offset, getPaddingBottom());
                break;
            default:
                setPadding(0, getPaddingTop(), 0, getPaddingBottom());
                break;
        }
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // When both sides have icons their widths are summed, and onLayout then counts iconPadding
        // twice.
        if (left != null && right != null) {
            iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT_AND_RIGHT;
        } else if (left != null) {
            iconWidth = left.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT;
        } else if (right != null) {
            iconWidth = right.getIntrinsicWidth();
            iconPosition = IconPosition.RIGHT;
        } else {
            iconPosition = IconPosition.NONE;
        }

        // Requesting a layout reruns onLayout with the new icon width and position.
        requestLayout();
    }
}
