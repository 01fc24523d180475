/*
 * Fetches the loyalty statement as a non-cacheable, body-less GET and returns the "cliente" object
 * as a Customer. Its parsing matches LoyaltyBalanceRequest, and in addition a 400 reply is turned
 * into a readable error message.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import app.mall.model.Customer;
import android.support.v4.media.b_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoyaltyStatementRequest extends MallApiRequest {

    public LoyaltyStatementRequest(ConexaoListener listener, String token) {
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
        return "/fidelidade/extrato.json";
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        JSONObject jsonSteam = new JSONObject(data);
        // A missing or null "cliente" raises error code -1001.
        if (jsonSteam.isNull("cliente"))
            throw new ErroConexaoException(-1001);
        JSONObject json = b_2.p(data, "cliente");
        return new Customer(json);
    }

    @Override
    public final void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        // On 400 the "errors" entries are joined with newlines, so ["a","b"] becomes "a\nb". If
        // the body is not valid JSON, the exception is printed and swallowed, so -400 is still
        // thrown with whatever message was built, possibly an empty one.
        if (statusCode == 400) {

            String messo = "";
            try {
                JSONObject json_data = new JSONObject(response);

                if (!json_data.isNull("errors")) {
                    JSONArray json_errors = json_data.getJSONArray("errors");

                    for (int i = 0; i < json_errors.length(); i++) {
                        if (!messo.equalsIgnoreCase("")) {
                            messo = messo + "\n";
                        }
                        messo = messo + json_errors.getString(i);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            throw new ErroConexaoException(-400, messo);

        } else {
            // Any other status is left to the parent's handling.
            super.handleError(statusCode, response);
        }
    }
}
