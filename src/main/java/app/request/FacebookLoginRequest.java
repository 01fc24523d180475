package app.request;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with a Facebook id. The customer comes back with id 0 when no account holds that id
 * yet; the screens then open the sign-up form.
 */
public final class FacebookLoginRequest extends ShoppingRequest2 {
    public final String fbId;

    public FacebookLoginRequest(ConexaoListener listener, String token, String fbId) {
        super(listener, token);
        this.fbId = fbId;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws UnsupportedEncodingException {
        return BaseRequest.encodeParam("fb_id", fbId);
    }

    @Override
    public String getPath() {
        return "/conta/facebook.json";
    }

    @Override
    public Object parseResponse(String response) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(response);
        if (json.isNull("cliente")) {
            throw new ErroConexaoException(-1001);
        }
        return new Customer(json.getJSONObject("cliente"));
    }
}
