package app.request;

import app.mall.model.Receipt2;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The receipts the signed-in customer sent to the loyalty programme, newest last.
 */
public final class ReceiptsRequest extends ShoppingRequest2 {

    public ReceiptsRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getPath() {
        return "/fidelidade/notas.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        JSONArray array = new JSONArray(response);
        ArrayList<Receipt2> notas = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            notas.add(parseReceipt(array.getJSONObject(i)));
        }
        return notas;
    }

    /** A receipt whose dates do not parse is a malformed reply (-1001). */
    static Receipt2 parseReceipt(JSONObject json) throws JSONException {
        try {
            return new Receipt2(json);
        } catch (ParseException e) {
            throw new JSONException("bad date in receipt: " + e.getMessage());
        }
    }
}
