/*
 * Signs a customer in by POSTing login, senha and token to /conta/sign_in.json and builds a
 * Customer from the "cliente" object in the reply. The caller sets the three credential fields
 * before the request is sent. The raw reply is kept in lastResponse. Status 401 maps to -401, and
 * a 400 reply becomes a -400 error that lists the server's messages one per line.
 */
package app.request;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignInRequest extends ShoppingRequest2 {
    public String login;
    public String senha;
    public String token;
    /**
     * Holds the raw body of the most recent reply passed to parseResponse.
     */
    public String lastResponse;

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseRequest.encodeParam("login", login)).append("&");
        sb.append(BaseRequest.encodeParam("senha", senha)).append("&");
        sb.append(BaseRequest.encodeParam("token", token));
        return sb.toString();
    }

    @Override
    public final String getPath() {
        return "/conta/sign_in.json";
    }

    @Override
    public final Object parseResponse(String responseBody) throws ErroConexaoException, JSONException {
        // The reply is stored before parsing, so the raw text is kept even when it is malformed or
        // lacks "cliente".
        lastResponse = responseBody;
        JSONObject json = new JSONObject(responseBody);
        if (json.isNull("cliente")) {
            throw new ErroConexaoException(-1001);
        } else {
            json = new JSONObject(responseBody).getJSONObject("cliente");
            return new Customer(json);
        }
    }

    @Override
    public final void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        if (statusCode == 401) {
            throw new ErroConexaoException(-401);
        } else if (statusCode == 400) {
            // {"errors":["Não foi possível encontrar sua conta,Verifique seu CPF ou e-mail e tente novamente"]}
            final JSONArray errors = new JSONObject(responseBody).getJSONArray("errors");
            String errorMessage = "";
            // A newline goes before every message except the first; get(i).toString() also accepts
            // non-string entries, and an empty array gives an empty message.
            for (int i=0; i<errors.length(); i++) {
                if(i!=0) {
                    errorMessage = errorMessage + "\n";
                }
                errorMessage = new StringBuilder().append(errorMessage).append(errors.get(i).toString()).toString();
            }
            throw new ErroConexaoException(-400, errorMessage);
        } else {
            super.handleError(statusCode, responseBody);
        }
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    /**
     * The session token goes up; login, senha and token are set after construction.
     */
    public SignInRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
