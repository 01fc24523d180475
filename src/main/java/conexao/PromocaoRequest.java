/*
 * The path is built from the given promotion's promoId, and the reply's "promo" object is parsed
 * into a new Promotion.
 */
package conexao;

import app.mall.model.Promotion;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one promotion by its id, e.g. "/promos/61.json".
 */
public final class PromocaoRequest extends ShoppingRequest2 {
    public final Promotion promocao;

    public PromocaoRequest(ConexaoListener listener, Promotion promocao, String token) {
        super(listener, token);
        this.promocao = promocao;
    }

    @Override
    public String getPath() {
        // promocao must be non-null here, because its promoId is read at path time.
        return "/promos/" + promocao.promoId + ".json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // The result is a new Promotion built from the reply, not the instance passed in.
        return new Promotion(new JSONObject(response).getJSONObject("promo"));
    }
}
