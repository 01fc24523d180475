/*
 * Loads the store list from /lojas.json, filtered by the alimentacao flag and an area, and parses
 * it into Store objects with their floors. Each store takes its map position, rank or extra link
 * from the first of its floors that has a geolocalizacao or a url.
 */
package app.request;

import app.mall.model.Floor;
import app.mall.model.Store;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresRequest extends ShoppingRequest2 {

    public final int alimentacao;
    public final String area;

    public StoresRequest(ConexaoListener listener, boolean alimentacao, String area, String requestTag) {
        super(listener, requestTag);
        // The flag is stored as 1 or 0 because it goes into the query string as a number.
        this.alimentacao = alimentacao ? 1 : 0;
        this.area = area;
    }

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public final String buildBody() {
        return null;
    }

    @Override
    public final String getPath() {
        // The query is appended to the path, so alimentacao true with area "norte" gives
        // /lojas.json?alimentacao=1&area=norte; area is appended as given, without encoding.
        return "/lojas.json" + buildQuery();
    }

    @Override
    public final Object parseResponse(String responseBody) throws JSONException {
        JSONArray arrLoja = new JSONArray(responseBody);
        ArrayList<Store> lojas = new ArrayList<>();
        for (int i = 0; i < arrLoja.length(); i++) {
            final JSONObject lojaObj = arrLoja.getJSONObject(i).getJSONObject("loja");
            final Store loja = new Store(lojaObj);
            ArrayList<Floor> floors = new ArrayList<Floor>();
            final JSONArray arrPisos = lojaObj.getJSONArray("pisos");
            boolean hasPosX = false;
            for (int j = 0; j < arrPisos.length(); j++) {
                JSONObject pisoObj = arrPisos.getJSONObject(j).getJSONObject("piso");
                Floor piso = new Floor(pisoObj);
                floors.add(piso);
                // Only the first floor with geolocalizacao or a url sets the store's position
                // data, while later floors are still added to the list. Latitude goes to posX and
                // longitude to posY, and rank becomes that floor's id.
                if (!hasPosX) {
                    if (!pisoObj.isNull("geolocalizacao")) {
                        JSONObject jObjCoord = pisoObj.getJSONObject("geolocalizacao");
                        if (!jObjCoord.isNull("latitude")) {
                            loja.posX = (float) jObjCoord.getDouble("latitude");
                        }
                        if (!jObjCoord.isNull("longitude")) {
                            loja.posY = (float) jObjCoord.getDouble("longitude");
                        }
                        loja.rank = pisoObj.getInt("id");
                        hasPosX = true;
                    }
                    // A url also ends the search, so a floor that has only a url stops geolocation
                    // on later floors from being used.
                    if(!pisoObj.isNull("url")) {
                        loja.extraText = pisoObj.getString("url");
                        hasPosX = true;
                    }
                }
            }
            loja.floors = floors;
            lojas.add(loja);
        }
        return lojas;
    }

    public String buildQuery() {
        return new StringBuffer("?alimentacao=").append(alimentacao)
                .append("&area=").append(area)
                .toString();
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
