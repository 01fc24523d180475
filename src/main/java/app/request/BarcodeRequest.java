package app.request;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a receipt's access key (read from its barcode) to the loyalty programme; the result is the
 * stored receipt. A key sent before is refused (-400, with the server's message).
 */
public final class BarcodeRequest extends ShoppingRequest2 {
    public final String chave;

    public BarcodeRequest(ConexaoListener listener, String chave, String token) {
        super(listener, token);
        this.chave = chave;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws UnsupportedEncodingException {
        return BaseRequest.encodeParam("chave_de_acesso", chave);
    }

    @Override
    public String getPath() {
        return "/fidelidade/notas.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        return ReceiptsRequest.parseReceipt(new JSONObject(response));
    }
}
