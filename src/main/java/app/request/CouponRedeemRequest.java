/*
 * Redeems a coupon code with a form-encoded POST and turns the JSON reply into a Coupon model.
 * parseResponse builds the Coupon from the whole reply. It then attaches an Offer from the nested
 * "cupom" object, and a Store from that offer's "loja" object, when they are present. Last, it
 * fills the coupon's extra field through setExtra. handleError turns a 400 reply into an exception
 * that carries the server's error strings, and passes every other status to the parent.
 */
package app.request;

import android.content.Context;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import app.mall.model.Coupon;
import app.mall.model.Offer;
import app.mall.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponRedeemRequest extends ShoppingRequest2 {

    public final Context context;
    public final String couponCode;

    /**
     * The context is kept because setExtra needs it during parsing to read the base URL string
     * resource.
     */
    public CouponRedeemRequest(Context context, ConexaoListener listener, String sessionId, String couponCode) {

        super(listener, sessionId);
        this.context = context;
        this.couponCode = couponCode;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {

        return "" + BaseRequest.encodeParam("cupom", couponCode);
    }

    @Override
    public final String getPath() {

        return "/api/v2/cupons_emitidos.json";
    }

    @Override
    public final boolean isCacheable() {

        // Redemptions are never served from cache.
        return false;
    }

    @Override
    public final Object parseResponse(String response) throws JSONException {

        JSONObject element = new JSONObject(response);

        // constroi cupom
        Coupon coupon = new Coupon(element);

        // The offer is optional: a null or absent "cupom" leaves coupon.offer as the Coupon
        // constructor set it.
        if (!element.isNull("cupom")) {
            JSONObject offerElement = element.getJSONObject("cupom");

            Offer offer = new Offer(offerElement);

            // The store is optional in the same way, one level deeper inside the offer object.
            if (!offerElement.isNull("loja")) {
                JSONObject storeElement = offerElement.getJSONObject("loja");
                Store store = new Store(storeElement);
                offer.store = store;
            }

            coupon.offer = offer;

        }

        // setExtra gets the top-level element, so "url_resgate" is read from the reply root and
        // not from the nested offer.
        setExtra(context, coupon, element);

        return coupon;
    }

    /** The issued coupon's QR image URL (extra), from its url_resgate; MallDataRequest reads it too. */
    static void setExtra(Context context, Coupon coupon, JSONObject element) throws JSONException {
        // Without "url_resgate" the extra stays unchanged. The URL is percent-encoded so that it
        // travels as one "dados" query value; for example, an '&' inside it becomes "%26" and
        // cannot split the query. If encoding fails, only the stack trace is printed.
        if (!element.isNull("url_resgate")) {

            try {
                coupon.extra = context.getString(R.string.base_url) + "/qrcode?dados=" + URLEncoder.encode(element.getString("url_resgate"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void handleError(int statusCode, String responsePayload) throws ErroConexaoException, JSONException {

        if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {

            JSONObject element = new JSONObject(responsePayload);

            String errorMessage = "";

            // If "errors" is null or absent, the exception below carries an empty message.
            if (!element.isNull("errors")) {

                JSONArray errors = element.getJSONArray("errors");

                for (int c = 0; c < errors.length(); c++) {

                    // A newline goes between messages but never before the first one.
                    if (!errorMessage.isEmpty())
                        errorMessage += "\n";

                    errorMessage = android.support.v4.media.b_2.k(errorMessage).append(errors.getString(c)).toString();
                }
            }

            // Thrown with code -400 even when no error strings were found.
            throw new ErroConexaoException(-400, errorMessage);
        }

        // Every status other than 400 falls through to the parent's handling.
        super.handleError(statusCode, responsePayload);
    }
}
