/*
 * Fetches the signed-in customer's account with an uncached GET to "/conta/me.json" that sends no
 * body, and turns the reply into a Customer.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import org.json.JSONException;
import org.json.JSONObject;

import app.mall.model.Customer;

public final class AccountMeRequest extends ShoppingRequest2 {
    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    public String getPath() {
        return "/conta/me.json";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Object parseResponse(String responseString) throws ErroConexaoException, JSONException {
        JSONObject jsonCustomer = new JSONObject(responseString);
        // isNull is true both for a missing "cliente" key and for a JSON null, and either case
        // fails with error code -1001 before any Customer is built.
        if (jsonCustomer.isNull("cliente"))
            throw new ErroConexaoException(-1001);

        jsonCustomer = android.support.v4.media.b_2.p(responseString, "cliente");
        Customer customer = new Customer(jsonCustomer);
        return customer;
    }

    public AccountMeRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
