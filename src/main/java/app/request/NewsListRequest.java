/*
 * Fetches the news list with an uncached GET and returns an ArrayList of NewsItem in the reply's
 * order.
 */
package app.request;

import java.util.ArrayList;

import app.mall.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsListRequest extends ShoppingRequest2
{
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
        return "/noticias.json";
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonResponse = new JSONArray(responseString);
        ArrayList<NewsItem> items = new ArrayList<NewsItem>();

        for (int i = 0; i < jsonResponse.length(); i++) {
            // Each array element must wrap its item under "noticia", or getJSONObject throws and
            // no list is returned; an empty array gives an empty list.
            JSONObject jsonNews = jsonResponse.getJSONObject(i).getJSONObject("noticia");
            NewsItem newsItem = new NewsItem(jsonNews);
            items.add(newsItem);
        }

        return items;
    }

    public NewsListRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
