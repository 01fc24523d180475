package app.request;

import android.content.Context;

import app.mall.model.Coupon;
import app.mall.model.Offer;
import app.mall.model.Promotion;
import app.mall.model.Store;
import app.utils.CouponListState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three lists behind one request, picked by kind: 0 the signed-in customer's coupons in sections
 * by status, 1 the mall's promotions, 2 one store by its id.
 */
public final class MallDataRequest extends ShoppingRequest2 {
    /** The section order of the customer's coupons; keys of CouponListState.STATUS_TITLES. */
    private static final String[] SECTIONS = {"emitido", "a_expirar", "consumido", "expirado", "cancelado"};

    public final Context context;
    public final Store loja;
    public final int kind;

    /** The customer's coupons (kind 0). */
    public MallDataRequest(Context context, ConexaoListener listener, String token) {
        this(context, listener, token, 0);
    }

    public MallDataRequest(Context context, ConexaoListener listener, String token, int kind) {
        super(listener, token);
        this.context = context;
        this.loja = null;
        this.kind = kind;
    }

    /** One store (kind 2). */
    public MallDataRequest(ConexaoListener listener, Store loja, String token, int kind) {
        super(listener, token);
        this.context = null;
        this.loja = loja;
        this.kind = kind;
    }

    @Override
    public String getPath() {
        switch (kind) {
            case 1:
                return "/promos.json";
            case 2:
                return "/lojas/" + loja.storeId + ".json";
            default:
                return "/api/v2/cupons_emitidos.json";
        }
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        switch (kind) {
            case 1: {
                JSONArray array = new JSONArray(response);
                ArrayList<Promotion> promocoes = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i).getJSONObject("promo");
                    Promotion promocao = new Promotion(json);
                    // the store taking part, for the promotion screen's store button
                    if (!json.isNull("loja")) {
                        promocao.store = new Store(json.getJSONObject("loja"));
                    }
                    promocoes.add(promocao);
                }
                return promocoes;
            }
            case 2:
                // read as a one-store list, so that the floors and coordinates come in as in the store list
                return ((ArrayList<Store>) new StoresRequest(null, false, null, null).parseResponse("[" + response + "]")).get(0);
            default: {
                // {"emitido": [issued coupon, ...], "consumido": [...], ...}; empty sections are left out
                JSONObject json = new JSONObject(response);
                ArrayList<CouponListState> secoes = new ArrayList<>();
                for (String status : SECTIONS) {
                    JSONArray array = json.optJSONArray(status);
                    if (array == null || array.length() == 0) {
                        continue;
                    }
                    CouponListState secao = new CouponListState();
                    secao.selectedPosition = (Integer) CouponListState.STATUS_TITLES.get(status);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject emitido = array.getJSONObject(i);
                        Coupon cupom = new Coupon(emitido);
                        cupom.offer = new Offer(emitido.getJSONObject("cupom"));
                        CouponRedeemRequest.setExtra(context, cupom, emitido);
                        secao.items.add(cupom);
                    }
                    secoes.add(secao);
                }
                return secoes;
            }
        }
    }
}
