/*
 * Fetches the v1 loyalty coupon list with an uncached GET and returns an ArrayList of Offer, one
 * per element of the top-level JSON array.
 */
package app.request;

import java.util.ArrayList;

import app.mall.model.Offer;
import app.mall.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponListV1Request extends ShoppingRequest2
{
    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    public String getPath() {
        return "/api/v1/fidelidade/cupons.json";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonCoupons = new JSONArray(responseString);
        ArrayList<Offer> coupons = new ArrayList<Offer>();

        for (int i = 0; i < jsonCoupons.length(); i++) {
            // Each element must wrap its coupon under "cupom", or getJSONObject throws; a non-null
            // "loja" is attached as the coupon's Store. An empty array gives an empty list.
            JSONObject jsonCoupon = jsonCoupons.getJSONObject(i).getJSONObject("cupom");
            Offer coupon = new Offer(jsonCoupon);
            if (!jsonCoupon.isNull("loja"))
            {
                JSONObject jsonStore = jsonCoupon.getJSONObject("loja");
                Store store = new Store(jsonStore);
                coupon.store = store;
            }
            coupons.add(coupon);
        }

        return coupons;
    }

    public CouponListV1Request(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
