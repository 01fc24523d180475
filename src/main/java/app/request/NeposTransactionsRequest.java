/*
 * Posts a JSON request for the customer's transaction list to a separate service whose base
 * address comes from a string resource, then turns the reply into Receipts. buildBody and getUrl
 * read resources through the static application context, so that context must be set before the
 * request runs. A reply whose "response" flag is false becomes an ErroConexaoException instead of
 * a list.
 */
package app.request;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import android.support.v4.media.b_2;

import app.mall.model.Customer;
import app.mall.model.Receipt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NeposTransactionsRequest extends BaseRequest {

    public final Customer customer;

    public NeposTransactionsRequest(ConexaoListener conexaoListener, Customer customer) {
        super(conexaoListener);
        this.customer = customer;
    }

    @Override
    public final HashMap buildHeaders() {
        // Only Content-Type is sent, matching the JSON string from buildBody.
        HashMap headerParams = new HashMap();
        headerParams.put("Content-Type", "application/json");
        return headerParams;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws JSONException {
        // The body has the shape {"nepos":{"parametros":{"idEc":<integer
        // resource>},"user":{"token":...,"idUsuario":...}}}, with the token and user id taken from
        // the customer.
        JSONObject json = new JSONObject();
        JSONObject idBody = new JSONObject();
        JSONObject sender = new JSONObject();
        JSONObject user = new JSONObject();
        sender.put("idEc", RalratroPlazaApplication.appContext.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_nepos));
        user.put("token", customer.getNeposToken());
        user.put("idUsuario", customer.getNeposCode());
        idBody.put("parametros", sender);
        idBody.put("user", user);
        json.put("nepos", idBody);
        return json.toString();
    }

    @Override
    public final String getPath() {
        return "/lista/transacoes";
    }

    @Override
    public final String getUrl() {
        // The full address is the resource base plus the same literal that getPath returns, so
        // changing the path means changing both.
        String urlNepos = RalratroPlazaApplication.appContext.getResources().getString(R.string.base_url_nepos);
        return urlNepos + "/lista/transacoes";
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        JSONObject neposObj = b_2.p(data, "nepos");

        boolean status = neposObj.getBoolean("response");

        // Failures map as follows: "sessaoInvalida" true gives -401. Otherwise a present "message"
        // gives -422 with that text, and without one the result is a bare -422.
        if (!status) {
            if (!neposObj.isNull("sessaoInvalida") && neposObj.getBoolean("sessaoInvalida")) {
                throw new ErroConexaoException(-401);
            } else if (!neposObj.isNull("message")) {
                throw new ErroConexaoException(-422, neposObj.getString("message"));
            } else {
                throw new ErroConexaoException(-422);
            }
        }

        JSONArray json = neposObj.getJSONArray("transacoes"); //array
        ArrayList list = new ArrayList();

        for (int i = 0; i < json.length(); i++) {
            JSONObject object_data = json.getJSONObject(i);
            Receipt receipt = new Receipt(object_data);
            list.add(receipt);
        }

        return list;

    }
}
