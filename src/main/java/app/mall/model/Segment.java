/*
 * Segment identified by an int code, built from JSON or restored from a Parcel.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Segment
    implements Parcelable
{

    public static final android.os.Parcelable.Creator<Segment> CREATOR;
    public int code;
    public String name;

    public Segment()
    {
    }

    /**
     * Requires "id", throwing JSONException if it is absent; name stays null when "nome" is
     * missing or null.
     */
    public Segment(JSONObject jsonobject)
        throws JSONException
    {
        code = jsonobject.getInt("id");
        if(!jsonobject.isNull("nome"))
        {
            name = jsonobject.getString("nome");
        }
    }

    /**
     * Reads code then name, the order writeToParcel writes them.
     */
    public Segment(Parcel parcel)
    {
        code = parcel.readInt();
        name = parcel.readString();
    }

    public final int describeContents()
    {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(code);
        parcel.writeString(name);
    }

    static 
    {
        CREATOR = new app.mall.model.CreatorFactory(26);
    }
}
