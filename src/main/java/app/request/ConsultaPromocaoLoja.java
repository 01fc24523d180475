package app.request;

import app.mall.model.Promotion;
import app.mall.model.Store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the promotion a store takes part in, e.g. "/lojas/5/promo.json"; a store without one
 * answers 404.
 */
public final class ConsultaPromocaoLoja extends ShoppingRequest2 {
    public final Store loja;

    public ConsultaPromocaoLoja(ConexaoListener listener, Store loja, String token) {
        super(listener, token);
        this.loja = loja;
    }

    @Override
    public String getPath() {
        return "/lojas/" + loja.storeId + "/promo.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        return new Promotion(new JSONObject(response).getJSONObject("promo"));
    }
}
