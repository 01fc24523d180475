/*
 * The path is built from id, and the reply's "espetaculo" object is parsed into an Espetaculo. The
 * token goes to ShoppingRequest2.
 */
package conexao;

import app.mall.model.Espetaculo;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one show by its id, e.g. "/espetaculos/41.json".
 */
public final class EspetaculoRequest extends ShoppingRequest2 {
    public final int id;

    public EspetaculoRequest(ConexaoListener listener, String token, int id) {
        super(listener, token);
        this.id = id;
    }

    @Override
    public String getPath() {
        return "/espetaculos/" + id + ".json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // A reply without an "espetaculo" object throws JSONException instead of returning a
        // result.
        return new Espetaculo(new JSONObject(response).getJSONObject("espetaculo"));
    }
}
