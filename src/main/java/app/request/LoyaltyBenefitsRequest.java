/*
 * Fetches loyalty benefits with a body-less GET and groups them into Sections, one per category,
 * in the order the server sends them.
 */
package app.request;

import java.util.ArrayList;

import app.mall.model.Reward;
import app.utils.Section;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoyaltyBenefitsRequest extends MallApiRequest {

    public LoyaltyBenefitsRequest(ConexaoListener listener, String token) {
        super(listener, token);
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
        return "/fidelidade/beneficios.json";
    }

    @Override
    public final Object parseResponse(String data) throws JSONException {
        // The reply must be a top-level array, and each entry needs "categoria" and "beneficios",
        // or a JSONException aborts the whole parse.
        JSONArray json = new JSONArray(data);
        ArrayList sectionList = new ArrayList();

        for (int a = 0; a < json.length(); a++) {
            JSONObject json_item = json.getJSONObject(a);

            Section section = new Section(json_item.getString("categoria"));

            JSONArray beneficios = json_item.getJSONArray("beneficios");
            // Each benefit becomes a Reward in its category's section, so
            // [{"categoria":"A","beneficios":[x,y]}] yields one Section "A" holding two Rewards.
            for (int b = 0; b < beneficios.length(); b++) {
                JSONObject json_beneficio = beneficios.getJSONObject(b);

                Reward reward = new Reward(json_beneficio);
                section.items.add(reward);
            }

            sectionList.add(section);
        }
        return sectionList;
    }
}
