/*
 * Parses an offer from JSON, where "nome", "foto_1", "id" and "descricao" are required and every
 * other key is optional with a default. A nested "loja" object becomes a Store, and the URL title
 * and mode are read only when a non-empty "url" is present. The object travels between components
 * as a Parcelable, with writeToParcel and the Parcel constructor using the same field order.
 * Offers sort by name under a pt-BR collator and are equal when their offerId matches.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Offer2 implements Parcelable, Comparable {
	
	public String name;
	/**
	 * A boxed Double, so null can mean "no price"; it goes through writeSerializable and
	 * readSerializable so that the null survives parceling.
	 */
	public Double price;
	public String thumbnail;
	public Store store;
	public String description;
	public String highlight;
	/**
	 * These three defaults remain whenever "url" is missing or empty, and urlMode also stays
	 * "webview" when "modo_url" is missing or empty.
	 */
	public String urlTitle = "";
	public String urlMode = "webview";
	public String url = "";
	public int offerId;
	
	public String photo1;
	public String photo2;
	public String photo3;
	public String photo4;
	public String photo5;

	public Offer2(JSONObject val) throws JSONException  {
		
		this.name = val.getString("nome");
		this.photo1 = val.getString("foto_1");
		this.offerId = val.getInt("id");
		// Carriage returns are stripped, so "\r\n" line breaks become "\n".
		this.description = val.getString("descricao").replace("\r", "");
		
		if (!val.isNull("foto_2"))
			this.photo2 = val.getString("foto_2");
		else
			this.photo2 = "";

		if (!val.isNull("foto_3"))
			this.photo3 = val.getString("foto_3");
		else
			this.photo3 = "";

		if (!val.isNull("foto_4"))
			this.photo4 = val.getString("foto_4");
		else
			this.photo4 = "";

		if (!val.isNull("foto_5"))
			this.photo5 = val.getString("foto_5");
		else
			this.photo5 = "";
		
		if (!val.isNull("thumb"))
			this.thumbnail = val.getString("thumb");
		else
			this.thumbnail = "";
		
		if (!val.isNull("preco"))
			this.price = val.getDouble("preco");
		else
			this.price = null;
		
		if (!val.isNull("destaque"))
			this.highlight = val.getString("destaque");
		else
			this.highlight = "";
		
		// store stays null without "loja". The Store constructor needs "nome", "id" and
		// "alimentacao" inside it, or a JSONException aborts this offer.
		if (!val.isNull("loja")) {
			JSONObject obj = val.getJSONObject("loja");
			this.store = new Store(obj);
		}
		
		// "titulo_url" and "modo_url" are consulted only when "url" is non-empty; otherwise url
		// keeps whatever string was given and the other two keep their defaults.
		if (!val.isNull("url")){
			this.url = val.getString("url");
			if (!this.url.isEmpty()) {
				if (!val.isNull("titulo_url"))
					this.urlTitle = val.getString("titulo_url");
				if (!val.isNull("modo_url")){
					if (!val.getString("modo_url").isEmpty()){
						this.urlMode = val.getString("modo_url");
					}
				}
			}
		}

	}
	
	/**
	 * Fields are read in exactly the order writeToParcel wrote them; reordering either side
	 * without the other scrambles the fields.
	 */
	public Offer2(Parcel in) {
        this.name = in.readString();
        this.price = (Double) in.readSerializable();
        this.thumbnail = in.readString();
        this.description = in.readString();
        this.offerId = in.readInt();
        this.highlight = in.readString();
        this.photo1 = in.readString();
        this.photo2 = in.readString();
        this.photo3 = in.readString();
        this.photo4 = in.readString();
        this.photo5 = in.readString();
        // Store's class loader is passed so the nested Store can be found and rebuilt through its
        // CREATOR; a store written as null reads back as null.
        this.store = in.readParcelable(Store.class.getClassLoader());
        this.url = in.readString();
        this.urlTitle = in.readString();
        this.urlMode = in.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Comparison uses the pt-BR collator rather than String.compareTo, so accented letters sort
	 * beside their base letters instead of after all unaccented ones. A new Collator is obtained
	 * on every call.
	 */
	public final int compareTo(Object obj)	{
		Offer2 otherOffer = (Offer2)obj;
		if(otherOffer == null)
			return 1;
		Collator collator = Collator.getInstance(new Locale("pt","BR"));
		return collator.compare(name, otherOffer.name);
	}
	
	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Offer2 other = (Offer2) obj;
        // offerId is the whole identity; hashCode returns the same value so that equal offers hash
        // alike.
        if (offerId != other.offerId)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return offerId;
    }

	/**
	 * The write order must mirror the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeSerializable(this.price);
		dest.writeString(this.thumbnail);
		dest.writeString(this.description);
		dest.writeInt(this.offerId);
		dest.writeString(this.highlight);
		dest.writeString(this.photo1);
		dest.writeString(this.photo2);
		dest.writeString(this.photo3);
		dest.writeString(this.photo4);
		dest.writeString(this.photo5);
		dest.writeParcelable(this.store, flags);
		dest.writeString(this.url);
		dest.writeString(this.urlTitle);
		dest.writeString(this.urlMode);
	}
	
	/**
	 * Keeps photos in slot order and skips null or empty slots; for example, photo1 "a", photo2 ""
	 * and photo3 "b" give [a, b].
	 */
	public final ArrayList photoUrls() {
		ArrayList photoUrls = new ArrayList();
		if (!TextUtils.isEmpty(this.photo1))
			photoUrls.add(this.photo1);
		if (!TextUtils.isEmpty(this.photo2))
			photoUrls.add(this.photo2);
		if (!TextUtils.isEmpty(this.photo3))
			photoUrls.add(this.photo3);
		if (!TextUtils.isEmpty(this.photo4))
			photoUrls.add(this.photo4);
		if (!TextUtils.isEmpty(this.photo5))
			photoUrls.add(this.photo5);
		return photoUrls;
	}
	
	/**
	 * Android needs this static CREATOR to rebuild offers from a Parcel; createFromParcel
	 * delegates to the Parcel constructor above.
	 */
	public static final Parcelable.Creator<Offer2> CREATOR
    = new Parcelable.Creator<Offer2>() {
    public Offer2 createFromParcel(Parcel in) {
        return new Offer2(in);
    }
 
    public Offer2[] newArray(int size) {
        return new Offer2[size];
    }
};

}
