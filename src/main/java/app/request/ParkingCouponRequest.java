/*
 * Fetches issued parking coupons with an uncached GET, building the path from the parkingCode
 * field, and returns a list of Coupon, each with its Offer attached.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;

import app.mall.model.Coupon;
import app.mall.model.Offer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public final class ParkingCouponRequest extends ShoppingRequest2 {
    public final String parkingCode;

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    /**
     * A non-null result that is not a List makes this cast throw ClassCastException.
     */
    @Override
    public Object getResult() {
        return (List) result;
    }

    @Override
    public String getPath() {
        return io.flutter.plugins.camerax.c_2.i(new StringBuilder("/api/v2/cupons_emitidos/estacionamento/"), this.parkingCode,
                ".json");
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public ParkingCouponRequest(ConexaoListener apiSession, String parkingCode) {
        super(apiSession, parkingCode);

        this.parkingCode = "wps";
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonResponse = new JSONArray(responseString);
        ArrayList<Coupon> results = new ArrayList<Coupon>();

        for (int i = 0; i < jsonResponse.length(); i++) {
            JSONObject jsonCoupon = jsonResponse.getJSONObject(i);
            // Each element is read twice: the whole object builds the Coupon, and its required
            // "cupom" child builds the Offer; no Store is attached.
            Coupon coupon = new Coupon(jsonCoupon);

            JSONObject jsonOffer = jsonCoupon.getJSONObject("cupom");
            Offer offer = new Offer(jsonOffer);
            coupon.offer = offer;

            results.add(coupon);
        }

        return results;
    }
}
