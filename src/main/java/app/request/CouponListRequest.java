/*
 * Requests one page of the v3 coupon list, narrowed by public filter fields that callers set
 * before the request runs, and returns a HashMap of typed lists. getPath and parseResponse both
 * read page and the filters. Changing those fields between the two calls would therefore build the
 * path for one query and parse the reply as if it were another. Which lists the map holds depends
 * on page and on whether any filter is set.
 */
package app.request;

import java.util.ArrayList;
import java.util.HashMap;

import app.mall.model.Offer;
import app.mall.model.Segment;
import app.mall.model.Shop;
import app.mall.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponListRequest extends ShoppingRequest2
{
    /**
     * Each filter is a plain string; the empty string means unset and keeps its parameter out of
     * the path.
     */
    public String store = "";
    public String category = "";
    public String campaign = "";
    /**
     * page is compared as text with "1", so a value such as "01" is handled as a later page.
     */
    public String page = "1";
    public String search = "";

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
        // Filters are appended in the order campanha, categoria, loja, then busca. For example,
        // page "2" with category "7" and the rest empty gives "/api/v3/cupons.json?pagina=2" and
        // "&categoria=7" as the two arguments to b_2.j.
        String path = "/api/v3/cupons.json?pagina=" + page;
        String filters = "";

        if (!"".equals(campaign)) {
            filters += "&campanha=" + campaign;
        }

        if (!"".equals(category)) {
            filters += "&categoria=" + category;
        }

        if (!"".equals(store)) {
            filters += "&loja=" + store;
        }

        return android.support.v4.media.b_2.j(path, !"".equals(search) ? filters + "&busca=" + search : filters);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    public CouponListRequest(ConexaoListener conexaoListener, String deviceId) {
        super(conexaoListener, deviceId);
    }

    @Override
    public Object parseResponse(String responseString) throws JSONException {
        JSONObject jsonResponse = new JSONObject(responseString);
        HashMap<String, Object> results = new HashMap<String, Object>();

        // The unfiltered first page also carries the data for the filter screens
        if ("1".equals(this.page) && this.store.isEmpty() && this.campaign.isEmpty() && this.category.isEmpty() && this.search.isEmpty()) {
            // All five arrays are required in this shape; a missing one throws JSONException
            // before any list is built.
            JSONArray jsonCoupons = jsonResponse.getJSONArray("cupons");
            JSONArray jsonCategories = jsonResponse.getJSONArray("categorias");
            JSONArray jsonFeaturedCoupons = jsonResponse.getJSONArray("cupons_destaque");
            JSONArray jsonCampaigns = jsonResponse.getJSONArray("campanhas");
            JSONArray jsonStores = jsonResponse.getJSONArray("lojas");

            ArrayList<Offer> coupons = new ArrayList<Offer>();
            ArrayList<Shop> campaigns = new ArrayList<Shop>();
            ArrayList<Offer> featuredCoupons = new ArrayList<Offer>();
            ArrayList<Store> stores = new ArrayList<Store>();
            ArrayList<Segment> categories = new ArrayList<Segment>();

            // Every element wraps its coupon under "cupom"; a non-null "loja" inside it becomes
            // the Offer's store, otherwise store stays as the Offer constructor set it.
            for (int i = 0; i < jsonCoupons.length(); i++) {
                JSONObject jsonCoupon = jsonCoupons.getJSONObject(i).getJSONObject("cupom");
                Offer coupon = new Offer(jsonCoupon);
                if (!jsonCoupon.isNull("loja"))
                {
                    JSONObject jsonStore = jsonCoupon.getJSONObject("loja");
                    Store store = new Store(jsonStore);
                    coupon.store = store;
                }
                coupons.add(coupon);
            }

            for (int i = 0; i < jsonFeaturedCoupons.length(); i++) {
                JSONObject jsonFeaturedCoupon = jsonFeaturedCoupons.getJSONObject(i).getJSONObject("cupom");
                Offer featuredCoupon = new Offer(jsonFeaturedCoupon);
                if (!jsonFeaturedCoupon.isNull("loja"))
                {
                    JSONObject jsonStore = jsonFeaturedCoupon.getJSONObject("loja");
                    Store store = new Store(jsonStore);
                    featuredCoupon.store = store;
                }
                featuredCoupons.add(featuredCoupon);
            }

            for (int i = 0; i < jsonCampaigns.length(); i++) {
                JSONObject jsonCampaign = jsonCampaigns.getJSONObject(i).getJSONObject("campanha");
                Shop campaign = new Shop(jsonCampaign);
                campaigns.add(campaign);
            }

            // Stores and campaigns are read only on the unfiltered first page, each wrapped under
            // "loja" or "campanha".
            for (int i = 0; i < jsonStores.length(); i++) {
                JSONObject jsonStore = jsonStores.getJSONObject(i).getJSONObject("loja");
                Store newStore = new Store(jsonStore);
                stores.add(newStore);
            }

            for (int i = 0; i < jsonCategories.length(); i++) {
                JSONObject jsonCategory = jsonCategories.getJSONObject(i).getJSONObject("categoria");
                Segment newCategory = new Segment(jsonCategory);
                categories.add(newCategory);
            }

            // Map keys follow the reply's names except "cuponsDestaque", which the reply calls
            // "cupons_destaque".
            results.put("categorias", categories);
            results.put("cupons", coupons);
            results.put("cuponsDestaque", featuredCoupons);
            results.put("campanhas", campaigns);
            results.put("lojas", stores);
        } else {
            // A later page, filtered or not, yields only "cupons", and a filtered first page
            // yields "cupons" and "categorias". For example, page "1" with search "shoes" takes
            // the second shape.
            if (!"1".equals(this.page)) {
                JSONArray jsonCoupons = jsonResponse.getJSONArray("cupons");
                ArrayList<Offer> coupons = new ArrayList<Offer>();

                for (int i = 0; i < jsonCoupons.length(); i++) {
                    JSONObject jsonCoupon = jsonCoupons.getJSONObject(i).getJSONObject("cupom");
                    Offer coupon = new Offer(jsonCoupon);
                    if (!jsonCoupon.isNull("loja"))
                    {
                        JSONObject jsonStore = jsonCoupon.getJSONObject("loja");
                        Store store = new Store(jsonStore);
                        coupon.store = store;
                    }
                    coupons.add(coupon);
                }

                results.put("cupons", coupons);
            } else {
                // Here "categorias" is required as well, but "cupons_destaque", "campanhas" and
                // "lojas" are not read.
                JSONArray jsonCoupons = jsonResponse.getJSONArray("cupons");
                JSONArray jsonCategories = jsonResponse.getJSONArray("categorias");

                ArrayList<Offer> coupons = new ArrayList<Offer>();
                ArrayList<Segment> categories = new ArrayList<Segment>();

                for (int i = 0; i < jsonCoupons.length(); i++) {
                    JSONObject jsonCoupon = jsonCoupons.getJSONObject(i).getJSONObject("cupom");
                    Offer coupon = new Offer(jsonCoupon);
                    if (!jsonCoupon.isNull("loja"))
                    {
                        JSONObject jsonStore = jsonCoupon.getJSONObject("loja");
                        Store store = new Store(jsonStore);
                        coupon.store = store;
                    }
                    coupons.add(coupon);
                }

                for (int i = 0; i < jsonCategories.length(); i++) {
                    JSONObject jsonCategory = jsonCategories.getJSONObject(i).getJSONObject("categoria");
                    Segment newCategory = new Segment(jsonCategory);
                    categories.add(newCategory);
                }

                results.put("categorias", categories);
                results.put("cupons", coupons);
            }
        }

        return results;
    }
}
