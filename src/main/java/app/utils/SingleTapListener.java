/*
 * Gesture listener that returns true only on single-tap-up, so GestureDetector.onTouchEvent
 * reports true at the end of a tap.
 */
package app.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }
}
