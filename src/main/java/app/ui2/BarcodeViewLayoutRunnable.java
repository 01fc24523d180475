/*
 * Hides or shows the four corner-point views of a BarcodeActivity, with which selecting the
 * action: 0 hides them, and any other value positions and shows them. Each view is null-checked
 * separately, so a missing one is simply skipped. Coordinates are read from the activity's fields
 * when run executes, not when the runnable is built.
 */
package app.ui2;

import android.view.View;

import br.com.ralratro.mobitsplaza.BarcodeActivity;

public final class BarcodeViewLayoutRunnable implements Runnable {

    public final int which;
    public final BarcodeActivity activity;

    public BarcodeViewLayoutRunnable(BarcodeActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0:
                // GONE also removes each view from layout, unlike INVISIBLE.
                if (activity.cornerPoint1 != null) {
                    activity.cornerPoint1.setVisibility(View.GONE);
                }
                if (activity.cornerPoint2 != null) {
                    activity.cornerPoint2.setVisibility(View.GONE);
                }
                if (activity.cornerPoint3 != null) {
                    activity.cornerPoint3.setVisibility(View.GONE);
                }
                if (activity.cornerPoint4 != null) {
                    activity.cornerPoint4.setVisibility(View.GONE);
                }
                break;
            default:
                // X comes from frameHeight or previewWidth and Y from frameWidth or previewHeight.
                // Point 1 is at (frameHeight, frameWidth), 2 at (previewWidth, frameWidth), 3 at
                // (frameHeight, previewHeight) and 4 at (previewWidth, previewHeight): the corners
                // of one rectangle.
                if (activity.cornerPoint1 != null) {
                    activity.cornerPoint1.setX(activity.frameHeight);
                    activity.cornerPoint1.setY(activity.frameWidth);
                    activity.cornerPoint1.setVisibility(View.VISIBLE);
                    // bringToFront moves each point to the top of its parent's drawing order, so
                    // the points draw above sibling views.
                    activity.cornerPoint1.bringToFront();
                }
                if (activity.cornerPoint2 != null) {
                    activity.cornerPoint2.setX(activity.previewWidth);
                    activity.cornerPoint2.setY(activity.frameWidth);
                    activity.cornerPoint2.setVisibility(View.VISIBLE);
                    activity.cornerPoint2.bringToFront();
                }
                if (activity.cornerPoint3 != null) {
                    activity.cornerPoint3.setX(activity.frameHeight);
                    activity.cornerPoint3.setY(activity.previewHeight);
                    activity.cornerPoint3.setVisibility(View.VISIBLE);
                    activity.cornerPoint3.bringToFront();
                }
                if (activity.cornerPoint4 != null) {
                    activity.cornerPoint4.setX(activity.previewWidth);
                    activity.cornerPoint4.setY(activity.previewHeight);
                    activity.cornerPoint4.setVisibility(View.VISIBLE);
                    activity.cornerPoint4.bringToFront();
                }
                break;
        }
    }
}
