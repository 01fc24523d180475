/*
 * Sends a POST with an empty body to the coupon's view path and returns the server's count boxed
 * as an Integer. The token goes to the ShoppingRequest2 constructor.
 */
package request;

import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports that a coupon was viewed, e.g. "/api/v1/cupons/71/visualizacao.json"; the result is the
 * coupon's view count.
 */
public final class CouponReportRequest extends ShoppingRequest2 {
    public final int couponId;

    public CouponReportRequest(ConexaoListener listener, String token, int couponId) {
        super(listener, token);
        this.couponId = couponId;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() {
        // The POST carries no form fields, because the coupon id travels only in the path.
        return "";
    }

    @Override
    public String getPath() {
        return "/api/v1/cupons/" + couponId + "/visualizacao.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // A missing or non-numeric visualizacoes throws JSONException. A numeric string such as
        // "5" is coerced to 5.
        return new JSONObject(response).getInt("visualizacoes");
    }
}
