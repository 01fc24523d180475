package app.request;

import android.support.v4.media.b_2;

import app.mall.model.Filme;
import io.flutter.plugins.camerax.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class MovieByKeyRequest extends AbstractGetRequest {

    protected MovieByKeyRequest() {
        super(null, null, null);
    }

    @Override
    public final String getPath() {
        // The key is read from the inherited url field, which the constructor sets to null.
        return c_2.i(new StringBuilder("/api/v1/filmes/chave/"), url, ".json");
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        JSONObject json_filme = b_2.p(data, "filme");
        return new Filme(json_filme);
    }
}
