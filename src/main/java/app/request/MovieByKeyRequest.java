/*
 * Looks up a single film by string key, passing the key to the parent constructor, and wraps the
 * "filme" object of the reply in a Filme; method and caching come from AbstractGetRequest.
 */
package app.request;

import android.support.v4.media.b_2;

import app.mall.model.Filme;
import io.flutter.plugins.camerax.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class MovieByKeyRequest extends AbstractGetRequest {

    public MovieByKeyRequest(ConexaoListener listener, String token, String key) {
        super(listener, token, key);
    }

    @Override
    public final String getPath() {
        // The key is held in the inherited url field.
        return c_2.i(new StringBuilder("/api/v1/filmes/chave/"), url, ".json");
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        JSONObject json_filme = b_2.p(data, "filme");
        return new Filme(json_filme);
    }
}
