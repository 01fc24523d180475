package app.parking;

import android.content.DialogInterface;

import app.mall.model.Coupon;
import app.ui2.BaseActivity;

/**
 * OK of the "PIX payment pending" dialog shown when a coupon is used: the pending transaction is
 * reopened without the coupon, so it is finished first.
 */
public final class PendingCouponClickListener implements DialogInterface.OnClickListener {
    public final ParkingFrameworkController controller;
    public final BaseActivity activity;
    public final Coupon coupon;

    public PendingCouponClickListener(ParkingFrameworkController controller, BaseActivity activity, Coupon coupon) {
        this.controller = controller;
        this.activity = activity;
        this.coupon = coupon;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.prepareSession(activity, false, null);
    }
}
