/*
 * Image view that sizes itself to its drawable's aspect ratio by fixing one side from the measure
 * spec and deriving the other. The matchHeight flag, read from index 0 of the styled attributes,
 * chooses whether height or width is the fixed side. Without a drawable, normal measuring applies.
 */
package br.com.ralratro.mobitsplaza.componente;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.ui2.ThemeAttributes;

public class ProportionalImageView extends ImageView {

    public boolean matchHeight = false;

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttributes.secondAttrs);
        matchHeight = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set the height and width based on the image aspect ratio and the available width and height
        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            try {
                int width;
                int height;
                if (matchHeight) {
                    height = View.MeasureSpec.getSize(heightMeasureSpec);
                    // This uses integer arithmetic, so a 400x200 drawable at height 100 gives a
                    // width of 400*100/200 = 200, and any fraction is dropped.
                    width = mDrawable.getIntrinsicWidth() * height / mDrawable.getIntrinsicHeight();
                } else {
                    width = View.MeasureSpec.getSize(widthMeasureSpec);
                    height = mDrawable.getIntrinsicHeight() * width / mDrawable.getIntrinsicWidth();
                }
                setMeasuredDimension(width, height);
            } catch (ArithmeticException ex) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
