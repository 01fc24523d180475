/*
 * Reads the loyalty balance with a body-less GET and returns the "cliente" object as a Customer;
 * caching is left to the parent's default.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import app.mall.model.Customer;
import android.support.v4.media.b_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoyaltyBalanceRequest extends MallApiRequest {

    public LoyaltyBalanceRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public final String buildBody() {
        return null;
    }

    @Override
    public final String getPath() {
        return "/fidelidade/saldo.json";
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        JSONObject jsonSteam = new JSONObject(data);
        // An absent or null "cliente" is reported as error code -1001 rather than producing an
        // empty Customer.
        if (jsonSteam.isNull("cliente"))
            throw new ErroConexaoException(-1001);
        JSONObject json = b_2.p(data, "cliente");
        return new Customer(json);
    }

}
