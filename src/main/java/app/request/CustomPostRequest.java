/*
 * POSTs form-encoded parameters to a path chosen by the caller and returns a UrlResult holding the
 * reply's "url" and "modo" plus an optional Customer. A 400 or 422 reply is reduced to a -400
 * error listing the server's messages line by line. A 428 reply raises an error that carries the
 * Customer the server sent back.
 */
package app.request;

import util.DateUtils;
import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomPostRequest extends ShoppingRequest2 {
    public final String url;
    public final long termoAceitoEm;
    /**
     * Keys and values must be Strings; buildBody casts both and throws ClassCastException
     * otherwise.
     */
    public final Map params;

    public CustomPostRequest(ConexaoListener listener, String requestTag, String url, HashMap params) {
        super(listener, requestTag);
        this.url = url;
        this.termoAceitoEm = 0;
        this.params = params;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (termoAceitoEm > 0) {
            sb.append(BaseRequest.encodeParam("termo_aceito_em", DateUtils.formatDate(new java.util.Date(termoAceitoEm), DateUtils.SERVER_DATE_TIME)));
        }
        // A null map yields an empty body.
        if (params != null) {
            // Pairs are joined with '&', the first with no leading separator, in the map's
            // iteration order, which for a HashMap is unspecified.
            for (Object o : params.entrySet()) {
                Map.Entry e = (Map.Entry) o;
                if (sb.length() == 0) {
                    sb.append(BaseRequest.encodeParam((String) e.getKey(), (String) e.getValue()));
                } else {
                    sb.append("&").append(BaseRequest.encodeParam((String) e.getKey(), (String) e.getValue()));
                }
            }
        }
        return sb.toString();
    }

    @Override
    public final String getPath() {
        // The url given at construction is used directly as the request path.
        return url;
    }

    @Override
    public final Object parseResponse(String responseBody) throws JSONException {
        JSONObject json = new JSONObject(responseBody);
        Customer cliente = null;
        // "cliente" is optional and, when absent, leaves the result's cliente null, but "url" and
        // "modo" are required: getString throws JSONException if either is missing.
        if (!json.isNull("cliente")) {
            cliente = new Customer(json.getJSONObject("cliente"));
        }
        UrlResult result = new UrlResult();
        result.url = json.getString("url");
        result.modo = json.getString("modo");
        result.cliente = cliente;
        return result;
    }

    @Override
    public final void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        // Both 400 and 422 are reported under the same code, -400; an empty "errors" array makes
        // getString(-1) throw JSONException out of this method.
        if (statusCode == 400 || statusCode == 422) {
//                ERRO:
//                {"errors": [
//                 "Cliente vinculado a programa ativo. [Um usuário só pode participar de um programa ao mesmo tempo.]",
//                 "Cnpj não está na lista de participantes para este cupom!"
//                ]}
            JSONObject jObjErrors = new JSONObject(responseBody);
            // retorna a mensagem formatada almente do servidor
            final StringBuilder sbErros = new StringBuilder();
            JSONArray errors = jObjErrors.getJSONArray("errors");
            for(int i=0; i<errors.length()-1; i++) {
                sbErros.append(errors.getString(i));
                sbErros.append('\n');
            }
            sbErros.append(errors.getString(errors.length() - 1));
            throw new ErroConexaoException(-400, sbErros.toString());

        } else if (statusCode == 428) {
            // For 428 the body must hold a "cliente" object, which is parsed and handed to the
            // caller inside the exception.
            JSONObject jsonCus = new JSONObject(responseBody).getJSONObject("cliente");
            Customer cliente = new Customer(jsonCus);
            throw new ErroConexaoException(cliente);

        } else {
            super.handleError(statusCode, responseBody);
        }
    }
}
