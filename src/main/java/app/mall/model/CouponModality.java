package app.mall.model;

import java.util.ArrayList;

/**
 * One loyalty tier of /api/v2/fidelidade/cupons_modalidades.json with the coupons it unlocks.
 */
public final class CouponModality {

    public final String key;
    public final String name;
    public final String subtitle;
    public final ArrayList<Offer> coupons;

    public CouponModality(String key, String name, String subtitle, ArrayList<Offer> coupons) {
        this.key = key;
        this.name = name;
        this.subtitle = subtitle;
        this.coupons = coupons;
    }
}
