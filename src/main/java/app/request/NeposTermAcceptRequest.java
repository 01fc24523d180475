/*
 * Records acceptance of the Nepos terms by POSTing the acceptance time to /api/v1/nepos.json and
 * returns the updated Customer from the reply. A reply without "cliente" becomes error -1001.
 * Status 409 maps to -409, and 400 or 422 map to a -400 error listing the server's messages.
 */
package app.request;

import util.DateUtils;
import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NeposTermAcceptRequest extends ShoppingRequest2 {
    /**
     * Acceptance time in milliseconds since the epoch, the unit java.util.Date takes.
     */
    public final long termoAceitoEm;

    public NeposTermAcceptRequest(ConexaoListener listener, String requestTag, long termoAceitoEm) {
        super(listener, requestTag);
        this.termoAceitoEm = termoAceitoEm;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // A value of zero or below sends an empty body; otherwise the time is formatted with
        // DateUtils.SERVER_DATE_TIME and sent as termo_aceito_em.
        if (termoAceitoEm > 0) {
            sb.append(BaseRequest.encodeParam("termo_aceito_em", DateUtils.formatDate(new java.util.Date(termoAceitoEm), DateUtils.SERVER_DATE_TIME)));
        }
        return sb.toString();
    }

    @Override
    public final String getPath() {
        return "/api/v1/nepos.json";
    }

    @Override
    public final Object parseResponse(String responseBody) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(responseBody);
        // isNull covers both a missing "cliente" and one that is JSON null.
        if (json.isNull("cliente")) {
            throw new ErroConexaoException(-1001);
        } else {
            json = new JSONObject(responseBody).getJSONObject("cliente");
            return new Customer(json);
        }
    }

    @Override
    public final void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        if (statusCode == 409) {
            throw new ErroConexaoException(-409);
        } else if (statusCode == 400 || statusCode == 422) {
//                ERRO (400):
//                {"errors": [
//                 "Cliente vinculado a programa ativo. [Um usuário só pode participar de um programa ao mesmo tempo.]",
//                 "Cnpj não está na lista de participantes para este cupom!"
//                ]}
            JSONObject jObjErrors = new JSONObject(responseBody);
            // retorna a mensagem formatada almente do servidor
            final StringBuilder sbErros = new StringBuilder();
            JSONArray errors = jObjErrors.getJSONArray("errors");
            // Messages are joined with '\n' and no trailing separator, so ["a","b"] gives "a\nb";
            // an empty array makes getString(-1) throw JSONException out of this method.
            for(int i=0; i<errors.length()-1; i++) {
                sbErros.append(errors.getString(i));
                sbErros.append('\n');
            }
            sbErros.append(errors.getString(errors.length() - 1));
            throw new ErroConexaoException(-400, sbErros.toString());

        } else {
            super.handleError(statusCode, responseBody);
        }
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
