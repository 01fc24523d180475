/*
 * Callback a host implements to receive the Offer a user selected.
 */
package app.adapter;

import app.mall.model.Offer;

public interface CouponClickListener {
    void onCouponSelected(Offer coupon);
}
