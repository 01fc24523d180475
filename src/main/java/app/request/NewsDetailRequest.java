/*
 * Fetches one news item by newsId with an uncached GET and returns it as a NewsItem.
 */
package app.request;

import app.mall.model.NewsItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsDetailRequest extends ShoppingRequest2
{
    public final String newsId;

    @Override
    public String getHttpMethod() {
        return "GET";
    }

    @Override
    public String getPath() {
        return io.flutter.plugins.camerax.c_2.i(new StringBuilder("/noticias/"), this.newsId, "/noticia.json");
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public NewsDetailRequest(ConexaoListener conexaoListener, String deviceId, String newsId) {
        super(conexaoListener, deviceId);

        this.newsId = newsId;
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONArray jsonResponse = new JSONArray(responseString);
        // The reply is an array and only its first element is read, under "noticia"; an empty
        // array makes getJSONObject(0) throw JSONException, and later elements are ignored.
        JSONObject jsonNewsItem = jsonResponse.getJSONObject(0).getJSONObject("noticia");
        NewsItem newsItem = new NewsItem(jsonNewsItem);
        return newsItem;
    }
}
