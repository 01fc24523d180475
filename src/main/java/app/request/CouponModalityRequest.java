/*
 * Fetches the v2 loyalty coupon modalities with an uncached GET and returns a HashMap holding the
 * list of modalities and the customer's own modality. Each part is optional: a key that is missing
 * or null in the reply is left out of the map, so with both absent the map is empty.
 */
package app.request;

import java.util.ArrayList;
import java.util.HashMap;

import app.mall.model.CouponModality;
import app.mall.model.NamedValue;
import app.mall.model.Offer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponModalityRequest extends ShoppingRequest2 {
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
        return "/api/v2/fidelidade/cupons_modalidades.json";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        HashMap<String, Object> result = new HashMap<String, Object>();
        JSONObject jsonResponse = new JSONObject(responseString);

        if (!jsonResponse.isNull("cupons_modalidades")) {
            // Every modality needs a "cupons" array; its coupons come wrapped under "cupom", and
            // no Store is attached from a "loja" key here.
            JSONArray jsonModalities = jsonResponse.getJSONArray("cupons_modalidades");
            ArrayList<CouponModality> modalities = new ArrayList<CouponModality>();

            for (int i = 0; i < jsonModalities.length(); i++) {
                JSONObject jsonModality = jsonModalities.getJSONObject(i);
                String code = jsonModality.getString("codigo_modalidade");
                String name = jsonModality.getString("nome_ralratro");
                // The subtitle stays null when it is absent or JSON null. By contrast, a missing
                // "codigo_modalidade" or "nome_ralratro" throws.
                String text = null;
                if (!jsonModality.isNull("subtitulo"))
                    text = jsonModality.getString("subtitulo");

                JSONArray jsonCoupons = jsonModality.getJSONArray("cupons");
                ArrayList<Offer> coupons = new ArrayList<Offer>();

                for (int j = 0; j < jsonCoupons.length(); j++) {
                    JSONObject jsonCoupon = jsonCoupons.getJSONObject(j);
                    Offer coupon = new Offer(jsonCoupon.getJSONObject("cupom"));
                    coupons.add(coupon);
                }

                // Modalities are added in the reply's order, each with its coupons in their order.
                CouponModality modality = new CouponModality(code, name, text, coupons);
                modalities.add(modality);
            }

            // The map key is "cupons_modalidade", in the singular, while the reply key is
            // "cupons_modalidades"; readers of the map must use the singular key.
            result.put("cupons_modalidade", modalities);
        }

        if (!jsonResponse.isNull("modalidade_cliente")) {
            // The customer modality requires "codigo_modalidade"; "aviso" is optional and gives a
            // null value when it is absent or JSON null.
            JSONObject jsonClientModality = jsonResponse.getJSONObject("modalidade_cliente");
            String code = jsonClientModality.getString("codigo_modalidade");
            String text = null;
            if (!jsonClientModality.isNull("aviso"))
                text = jsonClientModality.getString("aviso");

            NamedValue clientModality = new NamedValue(code, text);

            result.put("modalidade_cliente", clientModality);
        }

        return result;
    }

    public CouponModalityRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
