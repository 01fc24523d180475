/*
 * Pays a parking ticket through an external payment gateway by POSTing a JSON envelope, and maps
 * the gateway's reply to a Receipt. The caller fills the public fields, and buildBody nests them
 * under "nepos" with a "user" sub-object and an establishment id read from an integer resource.
 * sanitizeRequest and sanitizeResponse strip card and identity data from the text the base class
 * returns; MetricsRequest reads these sanitized strings. parseResponse checks the gateway's own
 * success flag before it copies the receipt fields, and each missing field defaults to an empty
 * string.
 */
package app.request;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParkingPaymentRequest extends BaseRequest {
    public String cardNumber;
    public String token;
    public String document;
    public String cardPan;
    public String validationDateTime;
    public String parkingCardId;
    public String neposId;
    public String userId;
    /**
     * The amount and capture type go out as JSON numbers, and encrypted as a JSON boolean.
     */
    public int paymentAmount;
    public int captureType;
    public boolean encrypted;

    public ParkingPaymentRequest(ConexaoListener listener) {

        super(listener);
    }

    @Override
    public final HashMap buildHeaders() {

        // Only the content type is sent as a header; the user token travels inside the body.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws JSONException {

        JSONObject jsonNepos = new JSONObject();

        JSONObject jsonUser = new JSONObject();
        jsonUser.put("token", this.token);
        jsonUser.put("idUsuario", this.userId);
        jsonUser.put("documento", this.document);

        jsonNepos.put("user", jsonUser);
        jsonNepos.put("numeroCartao", this.cardNumber);
        jsonNepos.put("tipoCaptura", this.captureType);
        jsonNepos.put("dataHoraValidar", this.validationDateTime);
        jsonNepos.put("idCardEstacionamento", this.parkingCardId);
        jsonNepos.put("valorPagamento", this.paymentAmount);
        jsonNepos.put("pan", this.cardPan);
        jsonNepos.put("cript", this.encrypted);
        jsonNepos.put("idNepos", this.neposId);
        // The establishment id is read from resources each time the body is built.
        jsonNepos.put("idEc", RalratroPlazaApplication.appContext.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_nepos));

        JSONObject jsonBody = new JSONObject();
        jsonBody.put("nepos", jsonNepos);

        return jsonBody.toString();
    }

    @Override
    public final String sanitizeRequest() {

        // The base class's request text is parsed again as JSON so that fields can be removed from
        // it.
        String result = super.sanitizeRequest();

        JSONObject element = null;

        try {
            element = new JSONObject(result);

            // Document, token and pan are removed. For example,
            // {"nepos":{"user":{"token":"t","idUsuario":"u","documento":"d"},"pan":"p"}} becomes
            // {"nepos":{"user":{"idUsuario":"u"}}}.
            element.getJSONObject("nepos").getJSONObject("user").remove("documento");
            element.getJSONObject("nepos").getJSONObject("user").remove("token");
            element.getJSONObject("nepos").remove("pan");

        } catch (Exception e) {
            // Any parse failure or missing "nepos"/"user" object gives "", so the unsanitized text
            // is never returned.
            element = null;
        }

        return element != null ? element.toString() : "";
    }

    @Override
    public final String sanitizeResponse() {

        String result = super.sanitizeResponse();

        JSONObject element = null;

        try {
            element = new JSONObject(result);
            // Only nepos.pan is removed from the reply; a reply without a "nepos" object sanitizes
            // to "".
            element.getJSONObject("nepos").remove("pan");

        } catch (Exception e) {
            element = null;
        }

        return element != null ? element.toString() : "";
    }

    @Override
    public final String getPath() {
        return "/pagamento";
    }

    @Override
    public final String getUrl() {
        return RalratroPlazaApplication.appContext.getResources().getString(R.string.base_url_nepos) + getPath();
    }

    @Override
    public final Object parseResponse(String response) throws ErroConexaoException, JSONException {

        JSONObject element = new JSONObject(response);

        // A reply with no "nepos" object fails with code -1001.
        if (element.isNull("nepos"))
            throw new ErroConexaoException(-1001);

        element = android.support.v4.media.b_2.p(response, "nepos");

        // An HTTP success is not enough: the gateway's "response" flag must be true. getBoolean
        // throws a JSONException if the flag is missing.
        if (!element.getBoolean("response")) {

            // The checks run in order: an invalid session gives -401 "sessão expirada"; otherwise
            // a non-empty "message" gives -422 with that text; otherwise a bare -422.
            if (!element.isNull("sessaoInvalida") && element.getBoolean("sessaoInvalida"))
                throw new ErroConexaoException(-401, "sessão expirada");
            else if (!element.isNull("message") && !element.getString("message").equalsIgnoreCase(""))
                throw new ErroConexaoException(-422, element.getString("message"));
            else
                throw new ErroConexaoException(-422);
        }


        // Every receipt field below is copied as a string, and a null or absent key becomes "" so
        // that no field is left null.
        app.mall.model.Receipt model = new app.mall.model.Receipt();


        if (!element.isNull("nomeEstabelecimento"))
            model.storeName = element.getString("nomeEstabelecimento");
        else
            model.storeName = "";

        if (!element.isNull("enderecoEstabelecimento"))
            model.address = element.getString("enderecoEstabelecimento");
        else
            model.address = "";

        if (!element.isNull("cnpjEstabelecimento"))
            model.cnpj = element.getString("cnpjEstabelecimento");
        else
            model.cnpj = "";

        if (!element.isNull("ccm"))
            model.ccm = element.getString("ccm");
        else
            model.ccm = "";

        if (!element.isNull("ieEstabelecimento"))
            model.stateRegistration = element.getString("ieEstabelecimento");
        else
            model.stateRegistration = "";

        if (!element.isNull("codAutorizacao"))
            model.authCode = element.getString("codAutorizacao");
        else
            model.authCode = "";

        if (!element.isNull("tid"))
            model.tid = element.getString("tid");
        else
            model.tid = "";

        if (!element.isNull("codBarras"))
            model.barcode = element.getString("codBarras");
        else
            model.barcode = "";

        if (!element.isNull("numeroCartao"))
            model.cardNumber = element.getString("numeroCartao");
        else
            model.cardNumber = "";

        if (!element.isNull("serie"))
            model.series = element.getString("serie");
        else
            model.series = "";

        if (!element.isNull("numeroRps"))
            model.rpsNumber = element.getString("numeroRps");
        else
            model.rpsNumber = "";

        if (!element.isNull("operador"))
            model.operator = element.getString("operador");
        else
            model.operator = "";

        if (!element.isNull("dataEntrada"))
            model.entryDate = element.getString("dataEntrada");
        else
            model.entryDate = "";

        if (!element.isNull("horaEntrada"))
            model.entryTime = element.getString("horaEntrada");
        else
            model.entryTime = "";

        if (!element.isNull("dataPagamento"))
            model.paymentDate = element.getString("dataPagamento");
        else
            model.paymentDate = "";

        if (!element.isNull("horaPagamento"))
            model.paymentTime = element.getString("horaPagamento");
        else
            model.paymentTime = "";

        if (!element.isNull("periodoTotal"))
            model.totalPeriod = element.getString("periodoTotal");
        else
            model.totalPeriod = "";

        if (!element.isNull("saidaAte"))
            model.exitUntil = element.getString("saidaAte");
        else
            model.exitUntil = "";

        if (!element.isNull("valorPago"))
            model.amountPaid = element.getString("valorPago");
        else
            model.amountPaid = "";

        if (!element.isNull("total"))
            model.total = element.getString("total");
        else
            model.total = "";

        if (!element.isNull("nomeGateway"))
            model.gatewayName = element.getString("nomeGateway");
        else
            model.gatewayName = "";

        // The card "pan" is kept in extraField; sanitizeResponse removes it only from the
        // sanitized text, not from this Receipt.
        if (!element.isNull("pan"))
            model.extraField = element.getString("pan");
        else
            model.extraField = "";

        // A freshly parsed receipt is always marked pending.
        model.pending = true;

        return model;
    }

    @Override
    public final void handleError(int statusCode, String responsePayload) throws ErroConexaoException, JSONException {

        // No status gets special handling here; all of them go to the parent.
        super.handleError(statusCode, responsePayload);
    }
}
