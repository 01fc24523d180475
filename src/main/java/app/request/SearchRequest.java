/*
 * Runs a global search as a GET with the URL-encoded term, and turns the reply into a list of
 * Section objects, one for each result group that yields items. The constructor maps group keys to
 * localized section titles, including two area keys that themselves come from string resources.
 * parseResponse walks each group's results into Tag items and builds a typed model from each
 * item's "objeto" according to the group. It keeps only items that got a model, plus every service
 * result. currentObject is state shared between parseResponse and buildMallLocation, so
 * buildMallLocation works only while an item is being parsed.
 */
package app.request;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import app.mall.model.Espetaculo;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.Floor;
import app.mall.model.Offer;
import app.mall.model.Offer2;
import app.mall.model.Promotion;
import app.mall.model.Section;
import app.mall.model.Store;
import app.mall.model.Tag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchRequest extends ShoppingRequest2 {

    public final String searchTerm;
    /**
     * Maps group keys from the reply to the section titles shown to the user.
     */
    public final HashMap sectionNames;
    /**
     * Holds the "objeto" of the result being parsed; it is reset for each result.
     */
    public JSONObject currentObject;

    public SearchRequest(ConexaoListener listener, String searchTerm, String sessionId) {

        super(listener, sessionId);

        this.searchTerm = searchTerm;

        sectionNames = new HashMap<>();
        sectionNames.put("eventos", RalratroPlazaApplication.appContext.getString(R.string.secao_eventos));
        sectionNames.put("servicos", RalratroPlazaApplication.appContext.getString(R.string.secao_servicos_do_shopping));
        sectionNames.put("filmes", RalratroPlazaApplication.appContext.getString(R.string.secao_cinema));
        sectionNames.put("lojas", RalratroPlazaApplication.appContext.getString(R.string.secao_lojas));
        sectionNames.put("alimentacao", RalratroPlazaApplication.appContext.getString(R.string.secao_alimentacao));
        sectionNames.put("ofertas", RalratroPlazaApplication.appContext.getString(R.string.secao_vitrine));
        sectionNames.put("promos", RalratroPlazaApplication.appContext.getString(R.string.secao_promocoes));
        sectionNames.put("espetaculos", RalratroPlazaApplication.appContext.getString(R.string.secao_teatro));
        sectionNames.put("cupom", RalratroPlazaApplication.appContext.getString(R.string.secao_cupons));
        // These two keys are resource strings, so they match a group only when the server sends
        // exactly that text.
        sectionNames.put(RalratroPlazaApplication.appContext.getString(R.string.area_alimentacao_expansao), RalratroPlazaApplication.appContext.getString(R.string.secao_area_alimentacao_expansao));
        sectionNames.put(RalratroPlazaApplication.appContext.getString(R.string.area_loja_expansao), RalratroPlazaApplication.appContext.getString(R.string.secao_area_lojas_expansao));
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

        // If encoding fails the term stays empty, which gives "/busca.json?termo=". For example,
        // "café bar" encodes as "caf%C3%A9+bar".
        String searchTerm = "";

        try {
            searchTerm = URLEncoder.encode(this.searchTerm, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return String.format("/busca.json?termo=%s", searchTerm);
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final Object parseResponse(String response) throws JSONException {

        // The reply is a top-level array of group objects, each with a "grupo" key and a
        // "resultados" array.
        JSONArray resultado = new JSONArray(response);
        ArrayList sections = new ArrayList();

        for (int i = 0; i < resultado.length(); i++) {

            JSONObject objetoTipoBusca = resultado.getJSONObject(i);

            Section secao = new Section();
            JSONArray arrResultados = objetoTipoBusca.getJSONArray("resultados");

            ArrayList items = secao.items;

            for (int o = 0; o < arrResultados.length(); o++) {

                //Adiciona resultados
                Tag item = new Tag();
                JSONObject j = arrResultados.getJSONObject(o);

                // The reset keeps a result that has no "objeto" from reusing the previous result's
                // object.
                currentObject = null;

                if (!j.isNull("objeto")) {
                    currentObject = j.getJSONObject("objeto");
                }

                // A missing "titulo", "subtitulo" or "id" makes getString throw, which aborts the
                // whole parse and not just this item.
                item.second = j.getString("titulo");
                item.first = j.getString("subtitulo");
                item.third = j.getString("id");

                // fourth gets the localized title when the group is known, and the raw group key
                // otherwise.
                String category = objetoTipoBusca.getString("grupo");
                if (sectionNames.get(category) != null)
                    category = (String) sectionNames.get(objetoTipoBusca.getString("grupo"));
                item.fourth = category;

                if (currentObject != null) {

                    Object object = null;

                    //categoria = tipo de entidade
                    String tipo = objetoTipoBusca.getString("grupo");

                    // Group keys are compared ignoring case here, but the two area keys further
                    // down are compared exactly.
                    if (tipo.equalsIgnoreCase("eventos")) {
                        object = new Event(currentObject);
                    } else if (tipo.equalsIgnoreCase("filmes")) {
                        object = new Filme(currentObject);
                    } else if (tipo.equalsIgnoreCase("lojas") || tipo.equalsIgnoreCase("alimentacao")) {
                        object = buildMallLocation();
                    } else if (tipo.equalsIgnoreCase("ofertas")) {

                        Offer2 offer = new Offer2(currentObject);
                        object = offer;

                        if (!currentObject.isNull("loja")) {
                            JSONObject elementoLoja = currentObject.getJSONObject("loja");
                            offer.store = new Store(elementoLoja);
                        }

                    } else if (tipo.equalsIgnoreCase("promos")) {

                        Promotion promo = new Promotion(currentObject);
                        object = promo;

                        if (!currentObject.isNull("loja")) {
                            JSONObject elementoLoja = currentObject.getJSONObject("loja");
                            promo.store = new Store(elementoLoja);
                        }


                    } else if (tipo.equalsIgnoreCase("espetaculos")) {
                        object = new Espetaculo(currentObject);
                    } else if (tipo.equalsIgnoreCase("cupom") && RalratroPlazaApplication.isCupomHabilitado()) {

                        Offer coupon = new Offer(currentObject);
                        object = coupon;

                        if (!currentObject.isNull("loja")) {
                            JSONObject elementoLoja = currentObject.getJSONObject("loja");
                            coupon.store = new Store(elementoLoja);
                        }

                    }
                    else if (tipo.equals(RalratroPlazaApplication.appContext.getString(R.string.area_loja_expansao)) || tipo.equals(RalratroPlazaApplication.appContext.getString(R.string.area_alimentacao_expansao))) {
                        object = buildMallLocation();
                    }

                    item.data = object;
                }

                // A "servicos" result is kept even without an "objeto", while an "eventos" result
                // without one, or a result from an unrecognized group, is dropped.
                if (item.data != null || objetoTipoBusca.getString("grupo").equalsIgnoreCase("servicos"))
                    items.add(item);
            }

            // Groups that end with no items produce no section.
            if (items != null && items.size() > 0) {
                // The title lookup is exact, so a group matched above only by ignoring case, e.g.
                // "Eventos", gets a null section name.
                secao.name = (String) sectionNames.get(objetoTipoBusca.getString("grupo"));

                sections.add(secao);
            }
        }

        return sections;
    }

    /**
     * Builds the Store from currentObject, which must be set and must hold a "pisos" array whose
     * entries each wrap a "piso" object; otherwise a JSONException is thrown.
     */
    public final Store buildMallLocation() throws JSONException {

        Store store = new Store(currentObject);

        ArrayList floors = new ArrayList();

        JSONArray floorsJson = currentObject.getJSONArray("pisos");
        // Only the first floor that has "geolocalizacao" supplies the coordinates, rank and
        // extraText; later floors are only added to the list.
        boolean preencheuGeo = false;
        for (int i = 0; i < floorsJson.length(); i++) {

            JSONObject objetoPiso = floorsJson.getJSONObject(i);
            JSONObject objetoPiso2 = objetoPiso.getJSONObject("piso");

            Floor floor = new Floor(objetoPiso2);
            floors.add(floor);

            // latitude e longitude vem com o piso atual
            if (preencheuGeo == false && !objetoPiso2.isNull("geolocalizacao")) {
                JSONObject geolocation = objetoPiso2.getJSONObject("geolocalizacao");

                if (!geolocation.isNull("latitude")) {
                    // Latitude goes into posX and longitude into posY, both narrowed from double
                    // to float.
                    store.posX = (float) geolocation.getDouble("latitude");
                }

                if (!geolocation.isNull("longitude")) {
                    store.posY = (float) geolocation.getDouble("longitude");
                }

                // rank takes that floor's id; getInt throws if the id is missing.
                store.rank = objetoPiso2.getInt("id");

                if (!objetoPiso2.isNull("url")) {
                    store.extraText = objetoPiso2.getString("url");
                }

                preencheuGeo = true;
            }
        }

        store.floors = floors;
        return store;
    }
}
