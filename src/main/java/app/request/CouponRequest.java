/*
 * Fetches one coupon by numeric id as a non-cacheable GET and turns the reply into an Offer,
 * attaching a Store when the coupon embeds one. Subclasses may override getPath and keep the
 * parsing and the 400 error handling.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import android.support.v4.media.b_2;

import app.mall.model.Offer;
import app.mall.model.Store;
import io.flutter.plugins.camerax.c_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponRequest extends MallApiRequest {

    public final int couponId;

    public CouponRequest(ConexaoListener conexaoListener, String storeUrl, int couponId) {
        super(conexaoListener, storeUrl);
        this.couponId = couponId;
    }

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        return c_2.h(new StringBuilder("/api/v1/cupons/"), couponId, ".json");
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        // The Offer is built from the "cupom" object; a null or absent "loja" leaves offer.store
        // unset.
        JSONObject json_cupon = b_2.p(data, "cupom");

        Offer offer = new Offer(json_cupon);

        if (!json_cupon.isNull("loja")) {
            JSONObject json_store = json_cupon.getJSONObject("loja");
            Store store = new Store(json_store);
            offer.store = store;
        }
        return offer;
    }

    @Override
    public final void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        // On 400 the "errors" strings are joined with newlines, so ["a","b"] gives "a\nb". A
        // missing list gives an empty message, and a body that is not JSON throws JSONException
        // instead of -400. Other codes go to the parent.
        if (statusCode == 400) {

            JSONObject json_data = new JSONObject(response);

            String messo = "";
            if (!json_data.isNull("errors")) {
                JSONArray json_errors = json_data.getJSONArray("errors");

                for (int i = 0; i < json_errors.length(); i++) {
                    if (!messo.isEmpty()) {
                        messo += "\n";
                    }
                    messo += json_errors.getString(i);
                }
            }
            throw new ErroConexaoException(-400, messo);
        } else {
            super.handleError(statusCode, response);
        }
    }
}
