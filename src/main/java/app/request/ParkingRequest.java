package app.request;

import app.mall.model.ParkingPayment;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a parking ticket at NEPOS (base_url_nepos + "/consulta", JSON body). token holds the
 * customer's NEPOS token, userId the NEPOS user code; captureType is 1 when the number was typed,
 * 0 when it came from the reader. The result is the ticket with its amount due.
 */
public final class ParkingRequest extends BaseRequest {
    public String userId;
    public String cardNumber;
    public int captureType;

    public ParkingRequest(ConexaoListener listener) {
        super(listener);
    }

    @Override
    public HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws JSONException {
        JSONObject parametros = new JSONObject();
        parametros.put("idEc", RalratroPlazaApplication.appContext.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_nepos));
        JSONObject user = new JSONObject();
        user.put("token", token);
        user.put("idUsuario", userId);
        JSONObject nepos = new JSONObject();
        nepos.put("parametros", parametros);
        nepos.put("user", user);
        nepos.put("numeroCartao", cardNumber);
        nepos.put("tipoCaptura", captureType);
        return new JSONObject().put("nepos", nepos).toString();
    }

    @Override
    public String getPath() {
        return "/consulta";
    }

    @Override
    public String getUrl() {
        return RalratroPlazaApplication.appContext.getResources().getString(R.string.base_url_nepos) + getPath();
    }

    /** The logged copy of the request leaves the NEPOS token out. */
    @Override
    public String sanitizeRequest() {
        try {
            JSONObject element = new JSONObject(super.sanitizeRequest());
            element.getJSONObject("nepos").getJSONObject("user").remove("token");
            return element.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** A false "response" is an error: -401 for an invalid NEPOS session, else -422 with the message. */
    @Override
    public Object parseResponse(String response) throws ErroConexaoException, JSONException {
        JSONObject nepos = new JSONObject(response).getJSONObject("nepos");
        if (!nepos.getBoolean("response")) {
            if (nepos.optBoolean("sessaoInvalida")) {
                throw new ErroConexaoException(-401);
            }
            throw nepos.isNull("message") ? new ErroConexaoException(-422) : new ErroConexaoException(-422, nepos.getString("message"));
        }
        return new ParkingPayment(nepos);
    }
}
