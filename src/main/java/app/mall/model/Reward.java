/*
 * Reward parsed from JSON. "titulo" is required and final, while "texto", "pontos" and "imagem"
 * stay null or 0 when missing or null.
 */
package app.mall.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reward
{

    public String image;
    public String text;
    public double points;
    public final String title;

    /**
     * Throws JSONException when "titulo" is absent.
     */
    public Reward(JSONObject jsonobject)
        throws JSONException
    {
        title = jsonobject.getString("titulo");
        if(!jsonobject.isNull("texto"))
        {
            text = jsonobject.getString("texto");
        }
        if(!jsonobject.isNull("pontos"))
        {
            points = jsonobject.getDouble("pontos");
        }
        if(!jsonobject.isNull("imagem"))
        {
            image = jsonobject.getString("imagem");
        }
    }
}
