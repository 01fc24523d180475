/*
 * Runnable that shows or hides the four corner markers of the barcode activity. With action 0 it
 * hides all four. Any other action places them at the corners of the rectangle given by the
 * activity's startX, startY, endX and endY, makes them visible and raises each above its siblings.
 * Each marker is null-checked on its own, so a layout lacking some corners still updates the rest.
 * It touches views, so it has to run on the main thread.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;

public final class BarcodeViewUpdater implements Runnable {
    public final int action;
    public final MBLBarcodeActivity activity;

    public BarcodeViewUpdater(MBLBarcodeActivity mblBarcodeActivity, int i) {
        this.action = i;
        this.activity = mblBarcodeActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // GONE also takes the markers out of layout, not just out of sight.
                MBLBarcodeActivity mblBarcodeActivity = this.activity;
                ImageView imageView = mblBarcodeActivity.topLeftCorner;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                ImageView imageView2 = mblBarcodeActivity.topRightCorner;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                }
                ImageView imageView3 = mblBarcodeActivity.bottomLeftCorner;
                if (imageView3 != null) {
                    imageView3.setVisibility(View.GONE);
                }
                ImageView imageView4 = mblBarcodeActivity.bottomRightCorner;
                if (imageView4 != null) {
                    imageView4.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                MBLBarcodeActivity mblBarcodeActivity2 = this.activity;
                // X comes from startX or endX and Y from startY or endY. For example, startX 100,
                // startY 200, endX 400 and endY 500 put top-left at (100,200), top-right at
                // (400,200), bottom-left at (100,500) and bottom-right at (400,500).
                View view = mblBarcodeActivity2.topLeftCorner;
                if (view != null) {
                    view.setX(mblBarcodeActivity2.startX);
                    mblBarcodeActivity2.topLeftCorner.setY(mblBarcodeActivity2.startY);
                    mblBarcodeActivity2.topLeftCorner.setVisibility(View.VISIBLE);
                    // bringToFront moves the marker to the top of its parent's drawing order, so
                    // sibling views do not cover it.
                    mblBarcodeActivity2.topLeftCorner.bringToFront();
                }
                View view2 = mblBarcodeActivity2.topRightCorner;
                if (view2 != null) {
                    view2.setX(mblBarcodeActivity2.endX);
                    mblBarcodeActivity2.topRightCorner.setY(mblBarcodeActivity2.startY);
                    mblBarcodeActivity2.topRightCorner.setVisibility(View.VISIBLE);
                    mblBarcodeActivity2.topRightCorner.bringToFront();
                }
                View view3 = mblBarcodeActivity2.bottomLeftCorner;
                if (view3 != null) {
                    view3.setX(mblBarcodeActivity2.startX);
                    mblBarcodeActivity2.bottomLeftCorner.setY(mblBarcodeActivity2.endY);
                    mblBarcodeActivity2.bottomLeftCorner.setVisibility(View.VISIBLE);
                    mblBarcodeActivity2.bottomLeftCorner.bringToFront();
                }
                View view4 = mblBarcodeActivity2.bottomRightCorner;
                if (view4 != null) {
                    view4.setX(mblBarcodeActivity2.endX);
                    mblBarcodeActivity2.bottomRightCorner.setY(mblBarcodeActivity2.endY);
                    mblBarcodeActivity2.bottomRightCorner.setVisibility(View.VISIBLE);
                    mblBarcodeActivity2.bottomRightCorner.bringToFront();
                    return;
                }
                return;
        }
    }
}
