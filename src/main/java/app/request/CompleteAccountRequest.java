/*
 * Completes a customer account by POSTing a JSON body to /conta/completar.json and parsing the
 * returned "cliente" into a Customer. The body is the JSON text given at construction with a token
 * field added, and buildHeaders marks it as JSON. Errors are handled as in client creation: 401,
 * 409, 422 and 423 become negative codes, and a 422 body becomes one localized "label: message"
 * line per field error.
 */
package app.request;

import android.content.Context;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import validation.CpfValidator;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompleteAccountRequest extends ShoppingRequest2 {
    public final Context context;
    /**
     * The constructor does not set this field; the caller assigns it before the body is built.
     */
    public String token;
    public final String json;

    public CompleteAccountRequest(Context context, ConexaoListener listener, String requestTag, String json) {
        super(listener, requestTag);
        this.json = json;
        this.context = context;
    }

    @Override
    public final HashMap buildHeaders() {
        // Adds the JSON content type on top of the headers the base class builds.
        HashMap headers = super.buildHeaders();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws JSONException {
        // json must be the text of a JSON object, or buildBody throws JSONException; any "token"
        // key it already holds is replaced.
        JSONObject jsonObject = new JSONObject(json);
        jsonObject.put("token", token);
        return jsonObject.toString();
    }

    @Override
    public final String getPath() {
        return "/conta/completar.json";
    }

    @Override
    public final Object parseResponse(String responseBody) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(responseBody);
        // A reply without a usable "cliente" object becomes error -1001.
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
        } else if (statusCode == 409) {
            throw new ErroConexaoException(-409);
        } else if (statusCode == 422) {
            // {"nome":["Não pode ficar em branco"],"email":["Não pode ficar em branco"]}
            final Context context = this.context;
            String errorMessage = "";
            // Given {"nome":["Não pode ficar em branco"]} and a validacao_nome resource, the
            // message is "<resource text>: Não pode ficar em branco", with one such line per
            // message.
            if (responseBody != null) {
                try {
                    JSONObject jObjErrors = new JSONObject(responseBody);
                    Iterator<?> keys = jObjErrors.keys();
                    while(keys.hasNext()) {
                        String key = (String) keys.next();
                        if (!jObjErrors.isNull(key)) {
                            JSONArray array = jObjErrors.getJSONArray(key);
                            for(int i=0; i<array.length(); i++) {
                                if(!errorMessage.equalsIgnoreCase(""))
                                    errorMessage += "\n";
                                String erro = array.getString(i);
                                String campo = key;
                                // When no matching string resource exists (id 0), the label is the
                                // key with underscores replaced by spaces, passed through
                                // formatLabel.
                                int resId = context.getResources().getIdentifier("validacao_"+key, "string", context.getPackageName());
                                if(resId>0) {
                                    campo = context.getString(resId);
                                } else {
                                    campo = CpfValidator.formatLabel(key.replace("_", " "));
                                }
                                errorMessage += campo + ": " + erro;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            throw new ErroConexaoException(-422, errorMessage);
        } else if (statusCode == 423) {
            throw new ErroConexaoException(-423);
        } else {
            super.handleError(statusCode, responseBody);
        }
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
