package conexao;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a new password for the account with this e-mail or CPF; the result is the server's
 * message. An unknown account answers 404 (-404).
 */
public final class RecoverPasswordRequest extends ShoppingRequest2 {
    public final String login;

    public RecoverPasswordRequest(ConexaoListener listener, String login, String token) {
        super(listener, token);
        this.login = login;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws UnsupportedEncodingException {
        return BaseRequest.encodeParam("login", login);
    }

    @Override
    public String getPath() {
        return "/conta/recuperar_senha.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        return new JSONObject(response).getString("mensagem");
    }
}
