package app.request;

import app.mall.model.Notification2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loyalty programme's settings for the signed-in customer: "aviso" (a Notification2, or null
 * when there is none) and "leitor_mobile" (the receipt reader's key, or null).
 */
public final class LoyaltySettingsRequest extends MallApiRequest {

    public LoyaltySettingsRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getPath() {
        return "/fidelidade/configuracoes.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        HashMap<String, Object> configs = new HashMap<>();
        configs.put("aviso", json.isNull("aviso") ? null : new Notification2(json.getJSONObject("aviso")));
        configs.put("leitor_mobile", json.isNull("leitor_mobile") ? null : json.getString("leitor_mobile"));
        return configs;
    }
}
