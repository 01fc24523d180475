/*
 * Promotion model built from a JSON object, or restored from a Parcel and written back to one. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them, with the
 * three flags last as single bytes. equals and hashCode use promoId alone, so two objects with the
 * same id count as the same promotion in sets and maps.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public final class Promotion
    implements Parcelable
{

    /**
     * Required by Parcelable to rebuild objects from a Parcel; supplied by CreatorFactory in the
     * static block.
     */
    public static final android.os.Parcelable.Creator<Promotion> CREATOR;
    public boolean advance;
    public boolean beSistemas;
    public String callout;
    public String description;
    public boolean easyPromo;
    /**
     * Holds the whole source JSON when easy_promo is true. It is not parcelled, so an object
     * rebuilt from a Parcel has it null.
     */
    public JSONObject easyPromoData;
    public String extraText;
    public String image;
    public String key;
    public String modeUrl;
    public String name;
    public int promoId;
    /**
     * Not set by the JSON constructor; store and extraText stay null unless filled by callers or
     * the Parcel path.
     */
    public Store store;
    public String thumbnail;
    public String titleUrl;
    public String url;
    public String validity;

    public Promotion() {
    }

    /**
     * Reads fields in writeToParcel's order; a byte of 1 is true and any other byte is false.
     */
    public Promotion(Parcel parcel)
    {
        promoId = parcel.readInt();
        name = parcel.readString();
        description = parcel.readString();
        url = parcel.readString();
        image = parcel.readString();
        callout = parcel.readString();
        thumbnail = parcel.readString();
        validity = parcel.readString();
        store = (Store)parcel.readParcelable(Store.class.getClassLoader());
        titleUrl = parcel.readString();
        modeUrl = parcel.readString();
        extraText = parcel.readString();
        key = parcel.readString();
        boolean flag;
        if(parcel.readByte() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        easyPromo = flag;
        if(parcel.readByte() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        advance = flag;
        if(parcel.readByte() == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        beSistemas = flag;
    }

    /**
     * Requires "id", "nome" and "descricao", throwing JSONException if one is absent. Every other
     * string defaults to an empty string and every flag to false when missing or null. Carriage
     * returns are removed from the description, so "a\r\nb" becomes "a\nb".
     */
    public Promotion(JSONObject jsonobject)
        throws JSONException
    {
        promoId = jsonobject.getInt("id");
        name = jsonobject.getString("nome");
        description = jsonobject.getString("descricao").replace("\r", "");
        if(!jsonobject.isNull("validade"))
        {
            validity = jsonobject.getString("validade");
        } else
        {
            validity = "";
        }
        if(!jsonobject.isNull("imagem"))
        {
            image = jsonobject.getString("imagem");
        } else
        {
            image = "";
        }
        if(!jsonobject.isNull("url"))
        {
            url = jsonobject.getString("url");
        } else
        {
            url = "";
        }
        if(!jsonobject.isNull("thumb"))
        {
            thumbnail = jsonobject.getString("thumb");
        } else
        {
            thumbnail = "";
        }
        if(!jsonobject.isNull("chamada"))
        {
            callout = jsonobject.getString("chamada");
        } else
        {
            callout = "";
        }
        if(!jsonobject.isNull("antecipado"))
        {
            advance = jsonobject.getBoolean("antecipado");
        } else
        {
            advance = false;
        }
        if(!jsonobject.isNull("be_sistemas"))
        {
            beSistemas = jsonobject.getBoolean("be_sistemas");
        } else
        {
            beSistemas = false;
        }
        // optBoolean gives false for a missing key instead of throwing, so this check cannot abort
        // construction.
        if(jsonobject.optBoolean("easy_promo"))
        {
            easyPromo = true;
            easyPromoData = jsonobject;
        } else
        {
            easyPromo = false;
        }
        if(!jsonobject.isNull("titulo_url"))
        {
            titleUrl = jsonobject.getString("titulo_url");
        } else
        {
            titleUrl = "";
        }
        if(!jsonobject.isNull("modo_url"))
        {
            modeUrl = jsonobject.getString("modo_url");
        } else
        {
            modeUrl = "";
        }
        if(!jsonobject.isNull("chave"))
        {
            key = jsonobject.getString("chave");
        } else
        {
            key = "";
        }
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Requires the exact same class, then compares only promoId, matching hashCode.
     */
    public final boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(getClass() != obj.getClass())
        {
            return false;
        } else
        {
            obj = (Promotion)obj;
            return promoId == ((Promotion) (obj)).promoId;
        }
    }

    public final int hashCode()
    {
        // The id itself is the hash, consistent with equals.
        return promoId;
    }

    /**
     * This order defines the Parcel layout; a new field must be added at the same place in the
     * Parcel constructor.
     */
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(promoId);
        parcel.writeString(name);
        parcel.writeString(description);
        parcel.writeString(url);
        parcel.writeString(image);
        parcel.writeString(callout);
        parcel.writeString(thumbnail);
        parcel.writeString(validity);
        parcel.writeParcelable(store, i);
        parcel.writeString(titleUrl);
        parcel.writeString(modeUrl);
        parcel.writeString(extraText);
        parcel.writeString(key);
        parcel.writeByte((byte)(easyPromo ? 1 : 0));
        parcel.writeByte((byte)(advance ? 1 : 0));
        parcel.writeByte((byte)(beSistemas ? 1 : 0));
    }

    static 
    {
        CREATOR = new CreatorFactory(10);
    }
}
