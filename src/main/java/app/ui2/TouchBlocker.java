/*
 * Consumes every touch event on the view it is attached to, so the view's own touch handling never
 * runs.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
