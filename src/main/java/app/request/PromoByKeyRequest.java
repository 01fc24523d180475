/*
 * Fetches one promotion under "/api/v1/promos/chave/", with the inherited url field as the last
 * path segment, and wraps the reply's "promo" object in a Promotion.
 */
package app.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.mall.model.Promotion;

public final class PromoByKeyRequest extends AbstractGetRequest {

    @Override
    public final String getPath() {
        return io.flutter.plugins.camerax.c_2.i(new StringBuilder("/api/v1/promos/chave/"), this.url, ".json");
    }

    @Override
    public final Object parseResponse(String response) throws JSONException {

        JSONObject element = android.support.v4.media.b_2.p(response, "promo");
        return new Promotion(element);
    }

    public PromoByKeyRequest(ConexaoListener listener, String token, String key) {
        super(listener, token, key);
    }
}
