/*
 * Serves two calls, and only the constructor chooses between them by fixing mode. The
 * three-argument constructor sets mode 0, a GET whose path is built from the key. The two-argument
 * one sets mode 1, a POST to "/fidelidade/convidado.json" that sends the key as a Cookie header.
 * All overrides except buildBody switch on mode, so a change to one mode must be kept in step
 * across them. Mode 0 turns an alert reply into a ShopItem that may carry a Store, Promotion,
 * Offer or Event, and mode 1 turns the reply into a Customer.
 */
package app.request;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import app.mall.model.ShopItem;
import app.mall.model.Customer;
import app.mall.model.Promotion;
import app.mall.model.Event;
import app.mall.model.Offer;
import app.mall.model.Store;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlertGuestRequest extends ShoppingRequest2
{
    /**
     * In mode 0 this value builds the path and in mode 1 it becomes the Cookie header; both
     * constructors fill it from their deviceId argument.
     */
    public final String key;
    // 0 fetches an alert, 1 registers a guest
    public final int mode;

    @Override
    public String getHttpMethod() {
        switch (this.mode)
        {
            case 0:
                return "GET";
            default:
                return "POST";
        }
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    public String getPath() {
        switch (this.mode)
        {
            case 0:
                return io.flutter.plugins.camerax.c_2.i(new StringBuilder("/alertas/"), this.key, ".json");
            default:
                return "/fidelidade/convidado.json";
        }
    }

    @Override
    public HashMap buildHeaders() {
        switch (this.mode)
        {
            case 0:
                return super.buildHeaders();
            default:
                // The Cookie entry is added to the map returned by super.buildHeaders, so the
                // headers already in it stay; an existing "Cookie" entry would be replaced by this
                // value.
                HashMap<String, String> headers = super.buildHeaders();
                headers.put("Cookie", this.key);
                return headers;
        }
    }

    /**
     * In mode 0 the result is null when the response has no "alerta". Otherwise it is an
     * ShopItem. In mode 1 the result is a Customer.
     */
    @Override
    public Object parseResponse(String responseString) throws ErroConexaoException, JSONException {
        switch (this.mode)
        {
            case 0:

                JSONObject jsonAlerts = new JSONObject(responseString);
                // payload first holds the typed object and is then reused for the returned
                // ShopItem; it stays null when "alerta" is absent, which gives the null result.
                Object payload = null;

                if (jsonAlerts.has("alerta")) {

                    // Only "id" and "texto" are read from inside "alerta"; the version, type and
                    // payload fields below come from the top-level object beside it.
                    JSONObject jsonAlert = jsonAlerts.getJSONObject("alerta");
                    ShopItem alert = new ShopItem();

                    // The fields are stored crosswise: "versao" goes into imageUrl, "texto" into
                    // link and "url" into category. Readers of ShopItem depend on this mapping.
                    if (jsonAlerts.has("versao_obrigatoria")) {
                        JSONObject jsonRequiredVersion = jsonAlerts.getJSONObject("versao_obrigatoria");
                        alert.imageUrl = jsonRequiredVersion.getString("versao");
                        alert.link = jsonRequiredVersion.getString("texto");
                        alert.category = jsonRequiredVersion.getString("url");
                    }

                    // A "tipo" other than "loja", "promo", "cupom" or "evento" leaves payload
                    // null, so the ShopItem gets no title, subtitle or payload and carries only
                    // the version fields.
                    if (jsonAlerts.has("tipo")) {
                        String type = jsonAlerts.getString("tipo");

                        if (type.equals("loja")) {
                            Store store = new Store();
                            store.storeId = jsonAlerts.getInt("loja_id");
                            store.name = jsonAlerts.getString("loja_nome");
                            store.allowsFood = jsonAlerts.getBoolean("loja_alimentacao");
                            store.area = jsonAlerts.getString("loja_area");

                            payload = store;
                        } else if (type.equals("promo")) {
                            Promotion promotion = new Promotion();
                            promotion.promoId = jsonAlerts.getInt("promo_id");
                            promotion.name = jsonAlerts.getString("promo_nome");

                            if (!jsonAlerts.isNull("promo_imagem"))
                            {
                                promotion.extraText = jsonAlerts.getString("promo_imagem");
                            }

                            // Only a value whose text parses as "true", in any letter case, sets
                            // easyPromo; a missing key, JSON null or any other text gives false.
                            if (!jsonAlerts.isNull("easy_promo") && Boolean.parseBoolean(jsonAlerts.getString("easy_promo"))) {
                                promotion.easyPromo = true;
                            } else {
                                promotion.easyPromo = false;
                            }

                            payload = promotion;
                        } else if (type.equals("cupom")) {
                            Offer offer = new Offer();
                            offer.id = jsonAlerts.getInt("cupom_id");

                            // Each optional coupon field is copied only when its key is present
                            // and not JSON null; otherwise the Offer keeps whatever the Offer
                            // constructor gave it.
                            if (!jsonAlerts.isNull("cupom_funcionamento"))
                                offer.hours = jsonAlerts.getString("cupom_funcionamento");

                            if (!jsonAlerts.isNull("cupom_nome"))
                                offer.description = jsonAlerts.getString("cupom_nome");

                            if (!jsonAlerts.isNull("cupom_imagem"))
                                offer.notes = jsonAlerts.getString("cupom_imagem");

                            payload = offer;
                        } else if (type.equals("evento")) {
                            Event event = new Event();
                            event.id = jsonAlerts.getInt("evento_id");
                            event.nome = jsonAlerts.getString("evento_nome");

                            if (!jsonAlerts.isNull("evento_imagem"))
                                event.image = jsonAlerts.getString("evento_imagem");

                            payload = event;
                        }

                        if (payload != null) {
                            alert.subtitle = type;
                            jsonAlert.getInt("id");
                            alert.title = jsonAlert.getString("texto");
                            alert.payload = payload;
                        }
                    } else {
                        // With no "tipo", the ShopItem gets its title from "texto" but no subtitle
                        // or payload.
                        jsonAlert.getInt("id");
                        alert.title = jsonAlert.getString("texto");
                    }

                    payload = alert;
                }

                return payload;
            default:
                // Mode 1 expects the same "cliente" shape as AccountMeRequest, but fails with
                // error code -1001 and an empty message.
                JSONObject jsonCustomer = new JSONObject(responseString);
                if (jsonCustomer.isNull("cliente"))
                    throw new ErroConexaoException(-1001, "");

                jsonCustomer = android.support.v4.media.b_2.p(responseString, "cliente");
                Customer customer = new Customer(jsonCustomer);
                return customer;
        }
    }

    /**
     * Mode 1: no token is passed to ShoppingRequest2, and deviceId becomes the Cookie value.
     */
    public AlertGuestRequest(ConexaoListener conexaoListener, String deviceId) {
        super(conexaoListener);

        this.mode = 1;

        this.key = deviceId;
    }

    /**
     * Mode 0: guestId goes to ShoppingRequest2 as its second argument, and deviceId builds the
     * alert path.
     */
    public AlertGuestRequest(ConexaoListener conexaoListener, String deviceId, String guestId) {
        super(conexaoListener, guestId);

        this.mode = 0;

        this.key = deviceId;
    }

    @Override
    public void handleError(int status, String responseString) throws ErroConexaoException, JSONException {
        // Only mode 1 handles statuses itself; mode 0, and any status other than 208 or 400, go to
        // ShoppingRequest2.handleError.
        switch (this.mode)
        {
            case 1:
                switch (status)
                {
                    case 208:
                        // A 208 reply is parsed as a Customer, so a body without "cliente" still
                        // raises error -1001; otherwise the method returns without throwing.
                        this.parseResponse(responseString);
                        break;
                    case 400:
                        // The entries of "errors" are joined with newlines, so ["Email
                        // invalid","Name required"] gives "Email invalid\nName required". If the
                        // body is not valid JSON, the exception is printed and the message keeps
                        // what was joined so far, possibly nothing.
                        String message = "";

                        try {
                            JSONObject jsonResponse = new JSONObject(responseString);

                            if (!jsonResponse.isNull("errors")) {
                                JSONArray errors = jsonResponse.getJSONArray("errors");

                                for (int i = 0; i < errors.length(); i++) {
                                    if (!message.equalsIgnoreCase("")) {
                                        message += "\n";
                                    }

                                    message += errors.getString(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        throw new ErroConexaoException(-400, message);
                    default:
                        super.handleError(status, responseString);
                        break;
                }
                break;
            default:
                super.handleError(status, responseString);
        }
    }
}
