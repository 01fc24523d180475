/*
 * Builds the path from the deep link's code and reads the reply's evento object as one Event. The
 * token is passed on to the ShoppingRequest2 constructor.
 */
package request;

import app.mall.model.Event;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one event by the code a deep link carries, e.g. "/eventos/codigo/feira-livros.json".
 */
public final class BuscarEventoDeepLinkRequest extends ShoppingRequest2 {
    public final String codigo;

    public BuscarEventoDeepLinkRequest(ConexaoListener listener, String token, String codigo) {
        super(listener, token);
        this.codigo = codigo;
    }

    @Override
    public String getPath() {
        // The code is placed as given between the fixed prefix and suffix.
        return "/eventos/codigo/" + codigo + ".json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // A reply without an evento object throws JSONException instead of returning null.
        return new Event(new JSONObject(response).getJSONObject("evento"));
    }
}
