/*
 * Reads a notification's "titulo" and "mensagem" into title and message, each defaulting to an
 * empty string when missing or null.
 */
package app.mall.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Notification2
{

    public String message;
    public String title;

    /**
     * A present "id" that is not an int throws JSONException and aborts construction.
     */
    public Notification2(JSONObject jsonobject)
        throws JSONException
    {
        // "id" and "key" are read for validation only, their values are not kept
label0:
        {
            if(jsonobject.isNull("id"))
            {
                break label0;
            }
            jsonobject.getInt("id");
        }
        if(!jsonobject.isNull("titulo"))
        {
            title = jsonobject.getString("titulo");
        } else
        {
            title = "";
        }
        if(!jsonobject.isNull("mensagem"))
        {
            message = jsonobject.getString("mensagem");
        } else
        {
            message = "";
        }
        if(!jsonobject.isNull("key"))
        {
            jsonobject.getString("key");
            return;
        }
    }
}
