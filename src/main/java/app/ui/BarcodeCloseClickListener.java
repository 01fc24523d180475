/*
 * Click listener that closes the barcode activity it is built with. The int given to the
 * constructor is kept in action and picks a switch branch, but case 0 and the default branch both
 * end by finishing that activity, so every action value closes the screen. Nothing in either
 * branch depends on the clicked view.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.MultiRoleListener;

import reader.CouponLoadCallback;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;

public final class BarcodeCloseClickListener implements View.OnClickListener {
    public final int action;
    public final MBLBarcodeActivity activity;

    public BarcodeCloseClickListener(MBLBarcodeActivity mblBarcodeActivity, int i) {
        this.action = i;
        this.activity = mblBarcodeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Values other than 0 take the default branch, which does the same as case 0.
        switch (this.action) {
            case 0:
                MBLBarcodeActivity mblBarcodeActivity = this.activity;
                if ((MultiRoleListener) CouponLoadCallback.getInstance(mblBarcodeActivity).callback != null) {
                    ((MultiRoleListener) CouponLoadCallback.getInstance(mblBarcodeActivity).callback).getClass();
                }
                int i = MBLBarcodeActivity.DEFAULT_FLAG;
                // finish() closes the activity, and the method returns right after, so nothing
                // else runs on this click.
                mblBarcodeActivity.finish();
                return;
            default:
                MBLBarcodeActivity mblBarcodeActivity2 = this.activity;
                if ((MultiRoleListener) CouponLoadCallback.getInstance(mblBarcodeActivity2).callback != null) {
                    ((MultiRoleListener) CouponLoadCallback.getInstance(mblBarcodeActivity2).callback).getClass();
                }
                int i2 = MBLBarcodeActivity.DEFAULT_FLAG;
                mblBarcodeActivity2.finish();
                return;
        }
    }
}
