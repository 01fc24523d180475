/*
 * Outline of a view's bounds with rounded corners of the given radius (RoundedMaskImageView).
 */
package app.drawer;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RoundedOutlineProvider extends ViewOutlineProvider
{
    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    public final float radius;

    @Override
    public final void getOutline(View view, Outline outline)
    {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
