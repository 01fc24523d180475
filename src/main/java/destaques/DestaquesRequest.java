/*
 * Turns the highlights reply into one flat list of model objects. getPath supplies the path and
 * parseResponse builds the list, section by section in a fixed order: events, news, promotions,
 * coupons, then movies.
 */
package destaques;

import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.NewsItem;
import app.mall.model.Offer;
import app.mall.model.Promotion;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home highlights: events, news, promotions and coupons as single items, then the movies as one
 * nested list.
 */
public final class DestaquesRequest extends ShoppingRequest2 {

    public DestaquesRequest(ConexaoListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "/destaques.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        ArrayList<Object> itens = new ArrayList<>();
        // Each section is optional. optJSONArray gives null for a missing key, and the null test
        // in the loop condition then skips that section instead of failing.
        JSONArray array = json.optJSONArray("eventos");
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each element must wrap its object under a singular key, such as evento here. An
            // element without it makes getJSONObject throw JSONException, which aborts the whole
            // parse rather than skipping that item.
            itens.add(new Event(array.getJSONObject(i).getJSONObject("evento")));
        }
        array = json.optJSONArray("noticias");
        for (int i = 0; array != null && i < array.length(); i++) {
            itens.add(new NewsItem(array.getJSONObject(i).getJSONObject("noticia")));
        }
        array = json.optJSONArray("promos");
        for (int i = 0; array != null && i < array.length(); i++) {
            itens.add(new Promotion(array.getJSONObject(i).getJSONObject("promo")));
        }
        array = json.optJSONArray("cupons");
        for (int i = 0; array != null && i < array.length(); i++) {
            itens.add(new Offer(array.getJSONObject(i).getJSONObject("cupom")));
        }
        array = json.optJSONArray("filmes");
        // Movies become one list element and only when there is at least one, so the result holds
        // at most one ArrayList<Filme>, always last. For example, 2 events and 3 movies give a
        // list of 3 entries.
        if (array != null && array.length() > 0) {
            ArrayList<Filme> filmes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                filmes.add(new Filme(array.getJSONObject(i).getJSONObject("filme")));
            }
            itens.add(filmes);
        }
        // A reply with none of these keys gives an empty list, not null.
        return itens;
    }
}
