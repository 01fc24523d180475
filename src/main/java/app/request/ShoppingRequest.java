/*
 * Serves many endpoints from one class: the int kind chosen at construction picks the path, HTTP
 * method, caching, parser and error handling, each through its own switch. Kinds 0, 1 and 6 return
 * a Customer; 2, 3 and 5 return lists of Espetaculo, Event and Filme; 7 returns floors with stores
 * and map markers; 8 returns ContactInfo and 9 StoreInfo. Kind 4 and any kind outside 0 to 9 parse
 * to null. Adding or renumbering a kind means touching every switch, since they must agree.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import app.mall.model.ContactInfo;
import app.mall.model.Customer;
import app.mall.model.Espetaculo;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.Floor;
import app.mall.model.PriceRange;
import app.mall.model.Amount;
import app.mall.model.Store;
import app.mall.model.StoreInfo;
import android.support.v4.media.b_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShoppingRequest extends MallApiRequest {

    /**
     * Values other than 0 to 8 share the default path and are cacheable, but only 9 has its own
     * parser and error handler.
     */
    public final int kind;

    public ShoppingRequest(ConexaoListener conexaoListener, String storeUrl, int kind) {
        super(conexaoListener, storeUrl);
        this.kind = kind;
    }

    @Override
    public final String getHttpMethod() {
        // Kinds 0, 1, 4 and 6 are POSTs and every other kind is a GET; buildBody returns null for
        // every kind, including these POSTs.
        switch (kind) {
            case 0:
            case 1:
            case 4:
            case 6:
                return "POST";
            default:
                return "GET";
        }
    }

    @Override
    public final String buildBody() {
        return null;
    }

    @Override
    public final String getPath() {
        // Kind 9 and any unlisted kind use "/api/v1/conf/shopping/", the only path here without a
        // .json suffix.
        switch (kind) {
            case 0:
                return "/fidelidade/aceitar.json";
            case 1:
                return "/api/v1/conta/termos_de_uso/aceitar.json";
            case 2:
                return "/espetaculos.json";
            case 3:
                return "/eventos.json";
            case 4:
                return "/conta/solicitar_exclusao.json";
            case 5:
                return "/filmes.json";
            case 6:
                return "/fidelidade/participar.json";
            case 7:
                return "/pisos/google_maps.json";
            case 8:
                return "/api/v1/conf/servicos.json";
            default:
                return "/api/v1/conf/shopping/";
        }
    }

    @Override
    public final boolean isCacheable() {
        // Kinds 0 to 6, which include every POST and the kind 2, 3 and 5 lists, are never cached;
        // 7, 8, 9 and the rest are.
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return false;
            case 9:
                return true;
            default:
                // this class is never a LoyaltyBalanceRequest, so the remaining kinds are cacheable
                return !((Object) this instanceof LoyaltyBalanceRequest);
        }
    }

    @Override
    public final Object parseResponse(String data) throws ErroConexaoException, JSONException {
        switch (kind) {
            case 0: {
                // Kinds 0, 1 and 6 share this pattern: an absent or null "cliente" becomes error
                // -1001, otherwise the object is wrapped in a Customer.
                JSONObject jsonSteam = new JSONObject(data);
                if (jsonSteam.isNull("cliente")) {
                    throw new ErroConexaoException(-1001);
                }
                JSONObject json_cliente = b_2.p(data, "cliente");
                return new Customer(json_cliente);
            }
            case 1: {
                JSONObject jsonSteam = new JSONObject(data);
                if (jsonSteam.isNull("cliente")) {
                    throw new ErroConexaoException(-1001);
                }
                JSONObject json_cliente = b_2.p(data, "cliente");
                return new Customer(json_cliente);
            }
            case 2: {
                // Each array element must hold an "espetaculo" object. Kinds 3 and 5 follow the
                // same shape with "evento" and "filme", and a missing key aborts the whole list
                // with JSONException.
                JSONArray json = new JSONArray(data);
                ArrayList list = new ArrayList();
                for (int b = 0; b < json.length(); b++) {
                    JSONObject object_data = json.getJSONObject(b);

                    JSONObject espetaculo = object_data.getJSONObject("espetaculo");
                    list.add(new Espetaculo(espetaculo));
                }
                return list;
            }
            case 3: {
                JSONArray json = new JSONArray(data);
                ArrayList eventList = new ArrayList();

                for (int b = 0; b < json.length(); b++) {
                    JSONObject object_data = json.getJSONObject(b);

                    JSONObject evento = object_data.getJSONObject("evento");
                    eventList.add(new Event(evento));
                }
                return eventList;
            }
            case 5: {
                JSONArray json = new JSONArray(data);
                ArrayList filmList = new ArrayList();

                for (int b = 0; b < json.length(); b++) {
                    JSONObject object_data = json.getJSONObject(b);

                    JSONObject filme = object_data.getJSONObject("filme");
                    filmList.add(new Filme(filme));
                }
                return filmList;
            }
            case 6: {
                JSONObject jsonSteam = new JSONObject(data);
                if (jsonSteam.isNull("cliente")) {
                    // Unlike kinds 0 and 1, kind 6 attaches an empty message to -1001.
                    throw new ErroConexaoException(-1001, "");
                }
                JSONObject json_cliente = b_2.p(data, "cliente");
                return new Customer(json_cliente);
            }
            case 7: {
                // Kind 7 builds a Floor from each entry, whose markers come from
                // "pontos_de_interesse" and whose items come from the "lojas" array.
                JSONArray json = new JSONArray(data);
                ArrayList floorList = new ArrayList();

                for (int a = 0; a < json.length(); a++) {
                    JSONObject object_data = json.getJSONObject(a);
                    Floor floor = new Floor(object_data);

                    // A floor without points of interest still gets an empty, non-null marker
                    // list.
                    ArrayList<PriceRange> listPointsOfInterest = new ArrayList();
                    if (!object_data.isNull("pontos_de_interesse")) {
                        JSONArray pointsOfInterest = object_data.getJSONArray("pontos_de_interesse");
                        PriceRange pointOfInterest;
                        for (int c = 0; c < pointsOfInterest.length(); c++) {
                            // Points of interest are carried in PriceRange objects: the lowercased
                            // "tipo" goes to currency, and latitude and longitude land in minimum
                            // and maximum.
                            pointOfInterest = new PriceRange();
                            JSONObject objectInterest = pointsOfInterest.getJSONObject(c);

                            if (!objectInterest.isNull("tipo")) {
                                String type = objectInterest.getString("tipo");
                                if (type != null) {
                                    Amount[] amounts = Amount.values();
                                    String typeFormat = type.toLowerCase();
                                    pointOfInterest.currency = typeFormat;
                                    boolean aux = false;
                                    // amount becomes the Amount constant whose name matches tipo;
                                    // both sides are lowercased before comparing, so case never
                                    // matters. With no match, amount is set to null.
                                    for (int b = 0; b < amounts.length; b++) {
                                        if (typeFormat.equals(amounts[b].toString().toLowerCase())) {
                                            pointOfInterest.amount = amounts[b];
                                            aux = true;
                                            break;
                                        }
                                    }
                                    if (!aux) {
                                        pointOfInterest.amount = null;
                                    }
                                } else {
                                    pointOfInterest.amount = null;
                                }
                            }

                            // the id is read but not kept
                            if (!objectInterest.isNull("id")) { objectInterest.getInt("id"); }

                            // Coordinates are narrowed from double to float; a missing
                            // geolocalizacao or coordinate leaves the field at whatever PriceRange
                            // starts with.
                            if (!objectInterest.isNull("geolocalizacao")) {
                                JSONObject geoLocation = objectInterest.getJSONObject("geolocalizacao");
                                if (!geoLocation.isNull("latitude")) {
                                    pointOfInterest.minimum = (float) geoLocation.getDouble("latitude");
                                }
                                if (!geoLocation.isNull("longitude")) {
                                    pointOfInterest.maximum = (float) geoLocation.getDouble("longitude");
                                }
                            }
                            listPointsOfInterest.add(pointOfInterest);
                        }
                    }
                    floor.markers = listPointsOfInterest;

                    // "lojas" is read with getJSONArray, so a floor without it aborts the whole
                    // floor list with JSONException.
                    JSONArray lojas = object_data.getJSONArray("lojas");
                    ArrayList<Store> storeList = new ArrayList<>();

                    for (int b = 0; b < lojas.length(); b++) {
                        JSONObject jsonObject = lojas.getJSONObject(b);

                        // Stores here are filled field by field rather than through a JSON
                        // constructor. "nome", "id", "alimentacao" and "area" are required and
                        // throw JSONException if absent or of the wrong type.
                        Store store = new Store();

                        store.name = jsonObject.getString("nome");
                        store.storeId = jsonObject.getInt("id");
                        store.allowsFood = jsonObject.getBoolean("alimentacao");
                        store.area = jsonObject.getString("area");
                        if (!jsonObject.isNull("geolocalizacao")) {
                            JSONObject geoLocation = jsonObject.getJSONObject("geolocalizacao");
                            if (!geoLocation.isNull("latitude")) {
                                // As with markers, latitude goes to posX and longitude to posY,
                                // both as float.
                                store.posX = (float) geoLocation.getDouble("latitude");
                            }
                            if (!geoLocation.isNull("longitude")) {
                                store.posY = (float) geoLocation.getDouble("longitude");
                            }
                        }
                        // A null or missing "luc" becomes an empty string, so extraInfo is never
                        // null for these stores.
                        if (!jsonObject.isNull("luc")) {
                            store.extraInfo = jsonObject.getString("luc");
                        } else {
                            store.extraInfo = "";
                        }
                        storeList.add(store);
                    }
                    // Each floor keeps its stores in items and its markers separately, both in
                    // server order.
                    floor.items = storeList;
                    floorList.add(floor);
                }
                return floorList;
            }
            case 8: {
                // Kinds 8 and 9 wrap every array element directly, in ContactInfo and StoreInfo
                // respectively.
                JSONArray json = new JSONArray(data);
                ArrayList infosList = new ArrayList();

                for (int b = 0; b < json.length(); b++) {
                    JSONObject object_data = json.getJSONObject(b);
                    infosList.add(new ContactInfo(object_data));
                }
                return infosList;
            }
            case 9: {
                JSONArray json = new JSONArray(data);
                ArrayList<StoreInfo> StoreInfoList = new ArrayList();

                for (int b = 0; b < json.length(); b++) {
                    JSONObject object_data = json.getJSONObject(b);
                    StoreInfoList.add(new StoreInfo(object_data));
                }
                return StoreInfoList;
            }
            // Kind 4 and unknown kinds return null, so their callers get no parsed value.
            default: {
                return null;
            }
        }
    }

    @Override
    public final void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        switch (kind) {
            case 1:
                // Kind 1 joins all but the last error with newlines and then adds the last, so
                // ["a","b"] gives "a\nb". A body that is not JSON, lacks "errors" or has an empty
                // array makes a JSON call throw, which falls back to a bare -400.
                if (statusCode == 400) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray errors = jsonObject.getJSONArray("errors");
                        StringBuilder builder = new StringBuilder("");
                        for (int i2 = 0; i2 < errors.length() - 1; i2++) {
                            builder.append(errors.getString(i2));
                            builder.append("\n");
                        }
                        builder.append(errors.getString(errors.length() - 1));
                        throw new ErroConexaoException(-400, builder.toString());
                    } catch (JSONException e) {
                        throw new ErroConexaoException(-400);
                    }
                }
                // Statuses other than 400 reach the parent; the return stops control from falling
                // into the next case.
                super.handleError(statusCode, response);
                return;
            case 4:
                // Kind 4 skips null entries and adds a newline after each entry not at the last
                // index, so ["a","b"] gives "a\nb". Here a non-JSON body propagates JSONException,
                // and a missing "errors" gives an empty message.
                if (statusCode == 400) {
                    JSONObject json_data = new JSONObject(response);

                    StringBuilder stringBuilder = new StringBuilder();
                    if (!json_data.isNull("errors")) {
                        JSONArray json_errors = json_data.getJSONArray("errors");

                        for (int i1 = 0; i1 < json_errors.length(); i1++) {
                            if (json_errors.isNull(i1)) {
                                continue;
                            }
                            stringBuilder.append(json_errors.getString(i1));
                            if (i1 < (json_errors.length() - 1)) {
                                stringBuilder.append('\n');
                            }
                        }
                    }
                    throw new ErroConexaoException(-400, stringBuilder.toString());
                }
                super.handleError(statusCode, response);
                return;
            case 6:
                // A 208 reply is run through parseResponse, so it passes silently when it carries
                // a "cliente" and raises -1001 otherwise.
                if (statusCode == 208) {
                    parseResponse(response);
                    return;
                }
                // On 400 the entries are joined with newlines. A non-JSON body is printed and
                // swallowed, still ending in -400 with whatever message was built.
                if (statusCode == 400) {

                    String messo = "";
                    try {
                        JSONObject json_data = new JSONObject(response);

                        if (!json_data.isNull("errors")) {
                            JSONArray json_errors = json_data.getJSONArray("errors");

                            for (int i1 = 0; i1 < json_errors.length(); i1++) {
                                if (!messo.equalsIgnoreCase("")) {
                                    messo = messo + "\n";
                                }
                                messo = messo + json_errors.getString(i1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    throw new ErroConexaoException(-400, messo);

                }
                super.handleError(statusCode, response);
                return;

            case 9:
                // Kind 9 joins "errors" like the others, but a malformed body escapes as
                // JSONException rather than -400.
                if (statusCode == 400) {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = "";
                    if (!jsonObject.isNull("errors")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("errors");
                        for (int b = 0; b < jsonArray.length(); b++) {
                            if (!message.isEmpty()) {
                                message += "\n";
                            }
                            message += jsonArray.getString(b);
                        }
                    }
                    throw new ErroConexaoException(-400, message);
                }
                super.handleError(statusCode, response);
                return;
            default:
                // Every other kind, including 0, 2, 3, 5, 7 and 8, uses the parent's handling
                // unchanged.
                super.handleError(statusCode, response);
                return;
        }
    }

}
