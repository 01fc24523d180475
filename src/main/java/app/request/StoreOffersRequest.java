/*
 * Fetches the offers of one store with a GET whose path is built from the store's storeId, and
 * returns an ArrayList of Offer2.
 */
package app.request;

import java.util.ArrayList;

import app.mall.model.Offer2;
import app.mall.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreOffersRequest extends ShoppingRequest2 {
    /**
     * Must not be null, since getPath reads store.storeId.
     */
    public final Store store;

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
        return io.flutter.plugins.camerax.c_2.h(new StringBuilder("/lojas/"), this.store.storeId, "/ofertas.json");
    }

    public StoreOffersRequest(ConexaoListener conexaoListener, Store store, String deviceId) {
        super(conexaoListener, deviceId);

        this.store = store;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonResult = new JSONArray(responseString);
        ArrayList<Offer2> results = new ArrayList<Offer2>();

        for (int i = 0; i < jsonResult.length(); i++) {
            JSONObject jsonOffer = jsonResult.getJSONObject(i).getJSONObject("oferta");
            Offer2 offer = new Offer2(jsonOffer);
            // Each element wraps its offer under "oferta". The local store declared below shadows
            // this field, so the field is left untouched, and each non-null "loja" is attached to
            // its own Offer2.
            if (!jsonOffer.isNull("loja"))
            {
                JSONObject jsonStore = jsonOffer.getJSONObject("loja");
                Store store = new Store(jsonStore);
                offer.store = store;
            }
            results.add(offer);
        }

        return results;
    }
}
