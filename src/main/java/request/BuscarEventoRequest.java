/*
 * Builds the path from the given Event's id and parses the reply's evento object into a new Event.
 */
package request;

import app.mall.model.Event;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one event by its id, e.g. "/eventos/21.json".
 */
public final class BuscarEventoRequest extends ShoppingRequest2 {
    public final Event evento;

    public BuscarEventoRequest(ConexaoListener listener, Event evento, String token) {
        super(listener, token);
        this.evento = evento;
    }

    @Override
    public String getPath() {
        // Only evento.id is read, so the given Event needs nothing but its id. A null evento
        // throws NullPointerException here.
        return "/eventos/" + evento.id + ".json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // A reply without an evento key throws JSONException.
        return new Event(new JSONObject(response).getJSONObject("evento"));
    }
}
