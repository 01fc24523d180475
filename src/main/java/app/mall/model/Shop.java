/*
 * Shop model with a string code, name and image URL plus a public flag, built from JSON or
 * restored from a Parcel. In the Parcel the flag is an int written after the three strings.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Shop
    implements Parcelable
{

    public static final android.os.Parcelable.Creator<Shop> CREATOR;
    public String code;
    public String imageUrl;
    public boolean isPublic;
    public String name;

    /**
     * Any int other than 1 reads back as false.
     */
    public Shop(Parcel parcel)
    {
        code = parcel.readString();
        name = parcel.readString();
        imageUrl = parcel.readString();
        boolean flag;
        if(parcel.readInt() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        isPublic = flag;
    }

    /**
     * Tolerates any missing key: the strings stay null and isPublic stays false. The flag key
     * includes the question mark, "publica?", and must match exactly.
     */
    public Shop(JSONObject jsonobject)
        throws JSONException
    {
        code = null;
        name = null;
        imageUrl = null;
        boolean flag = false;
        String s;
        if(!jsonobject.isNull("id"))
        {
            s = jsonobject.getString("id");
        } else
        {
            s = null;
        }
        code = s;
        if(!jsonobject.isNull("nome"))
        {
            s = jsonobject.getString("nome");
        } else
        {
            s = null;
        }
        name = s;
        if(!jsonobject.isNull("imagem"))
        {
            s = jsonobject.getString("imagem");
        } else
        {
            s = null;
        }
        imageUrl = s;
        if(!jsonobject.isNull("publica?"))
        {
            flag = jsonobject.getBoolean("publica?");
        }
        isPublic = flag;
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Order must match the Parcel constructor: code, name, imageUrl, then the flag as 1 or 0.
     */
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(imageUrl);
        int j;
        if(isPublic)
        {
            j = 1;
        } else
        {
            j = 0;
        }
        parcel.writeInt(j);
    }

    static 
    {
        CREATOR = new app.mall.model.CreatorFactory(25);
    }
}
