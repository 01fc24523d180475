/*
 * Fetches the coupons related to couponId with an uncached GET and returns them in a HashMap whose
 * only key is "cupons", the same key CouponListRequest uses.
 */
package app.request;

import java.util.ArrayList;
import java.util.HashMap;

import app.mall.model.Offer;
import app.mall.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedCouponsRequest extends ShoppingRequest2 {
    /**
     * The constructor does not set couponId, so callers assign it before getPath runs; the token
     * argument goes only to ShoppingRequest2.
     */
    public String couponId;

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
        return io.flutter.plugins.camerax.c_2.i(new StringBuilder("/api/v3/cupons/"), this.couponId, "/relacionados.json");
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonResults = new JSONArray(responseString);
        HashMap<String, Object> resultsMap = new HashMap<String, Object>();
        ArrayList<Offer> results = new ArrayList<Offer>();

        for (int i = 0; i < jsonResults.length(); i++) {
            // Each element wraps its coupon under "cupom"; a non-null "loja" becomes the coupon's
            // Store, and an empty array gives an empty list under "cupons".
            JSONObject jsonCoupon = jsonResults.getJSONObject(i).getJSONObject("cupom");
            Offer coupon = new Offer(jsonCoupon);
            if (!jsonCoupon.isNull("loja"))
            {
                JSONObject jsonStore = jsonCoupon.getJSONObject("loja");
                Store store = new Store(jsonStore);
                coupon.store = store;
            }
            results.add(coupon);
        }

        resultsMap.put("cupons", results);

        return resultsMap;
    }

    public RelatedCouponsRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
