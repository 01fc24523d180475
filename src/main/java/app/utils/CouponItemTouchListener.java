/*
 * Turns single taps on RecyclerView items into callbacks that carry the tapped child view and its
 * adapter position, without ever consuming the touch stream. For each intercepted event, the
 * listener finds the child under the touch itself. Only when a child and a callback exist is the
 * event fed to a GestureDetector backed by SingleTapListener. The callback fires only when the
 * detector reports a completed single tap.
 */
package app.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;



/**
 * RecyclerView touch listener that resolves the tapped child and hands it, with its adapter
 * position, to the callback.
 */
public final class CouponItemTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final ItemTapCallback callback;

    public CouponItemTouchListener(Context context, ItemTapCallback callback) {
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener());
    }


    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        float touchX = motionEvent.getX();
        float touchY = motionEvent.getY();

        View childView = null;
        // Children are scanned from last to first, so where views overlap the one drawn on top
        // wins. Bounds are shifted by translation, so an item that is mid-animation is hit where
        // it appears on screen.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View view = recyclerView.getChildAt(i);
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            if (touchX >= view.getLeft() + translationX && touchX <= view.getRight() + translationX && touchY >= view.getTop() + translationY && touchY <= view.getBottom() + translationY) {
                childView = view;
                break;
            }
        }

        // Short-circuit order matters here: the detector only sees events that land on a child
        // while a callback is set, so a gesture that starts outside every item never reaches it.
        if (childView != null && callback != null && gestureDetector.onTouchEvent(motionEvent)) {
            // The callback receives -1 when no view holder can be found for the child.
            int position = -1;
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if (viewHolder != null) {
                position = viewHolder.getAbsoluteAdapterPosition();
            }

            callback.onItemTap(childView, position);
        }

        // Returning false lets the RecyclerView keep scrolling and its children keep receiving
        // touches, which is also why onTouchEvent below is never invoked.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
