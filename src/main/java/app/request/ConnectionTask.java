package app.request;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

/**
 * Registers the customer with a partner at the given path (e.g.
 * "/api/v1/prizor/promo/registrar.json"), sending when the terms were accepted; the result is the
 * updated customer.
 */
public class ConnectionTask extends ShoppingRequest2 {
    public final String path;
    public final long timestamp;

    public ConnectionTask(ConexaoListener listener, String token, String path, long timestamp) {
        super(listener, token);
        this.path = path;
        this.timestamp = timestamp;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    /** The name of the form field that carries the timestamp. */
    public String getTimestampParam() {
        return "termo_aceito_em";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        return BaseRequest.encodeParam(getTimestampParam(),
                DateUtils.formatDate(new Date(timestamp), DateUtils.SERVER_DATE_TIME));
    }

    @Override
    public final String getPath() {
        return path;
    }

    @Override
    public final Object parseResponse(String response) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(response);
        if (json.isNull("cliente")) {
            throw new ErroConexaoException(-1001);
        }
        return new Customer(json.getJSONObject("cliente"));
    }
}
