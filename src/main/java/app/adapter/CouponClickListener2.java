package app.adapter;

import app.mall.model.Offer;

/**
 * Receives a tap on an unlocked coupon of a BenefitCouponAdapter.
 */
public interface CouponClickListener2 {
    void onCouponClick(Offer coupon);
}
