/*
 * Builds news entries from JSON, carries them between Android components as Parcelables, sorts
 * them newest first and formats their publication date for display. A missing or null text key
 * becomes "". A missing or unparsable date leaves publishedAt null. Equality and hashing use the
 * title only, while ordering uses the date and then the title.
 */
package app.mall.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

/**
 * Comparable is used raw, so compareTo receives Object and casts it; passing a non-NewsItem throws
 * ClassCastException.
 */
public final class NewsItem implements Parcelable, Comparable {

	public String id;
	public String title;
	public String content;
	public String description;
	public Date publishedAt;
	public String link;
	public String imageUrl;

	public NewsItem(JSONObject obj) throws JSONException {
		if (!obj.isNull("id")) {
			this.id = obj.getString("id");
		} else {
			this.id = "";
		}
		if (!obj.isNull("titulo")) {
			this.title = obj.getString("titulo");
		} else {
			this.title = "";
		}
		if (!obj.isNull("conteudo")) {
			this.content = obj.getString("conteudo");
		} else {
			this.content = "";
		}
		if (!obj.isNull("descricao")) {
			this.description = obj.getString("descricao");
		} else {
			this.description = "";
		}
		if (!obj.isNull("url_imagem_titulo")) {
			this.imageUrl = obj.getString("url_imagem_titulo");
		} else {
			this.imageUrl = "";
		}
		if (!obj.isNull("data_publicacao")) {
			// The pattern letter Z expects a numeric offset with no colon, such as -0300, after
			// the seconds.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			Date data;
			try {
				data = format.parse(obj.getString("data_publicacao"));
			} catch (ParseException e) {
				data = null;
				e.printStackTrace();
			}
			this.publishedAt = data;
		}
		if (!obj.isNull("link")) {
			this.link = obj.getString("link");
		} else {
			this.link = "";
		}
	}

	public NewsItem(Parcel parcel) {
		this.id = parcel.readString();
		this.title = parcel.readString();
		this.content = parcel.readString();
		this.description = parcel.readString();
		// The date is rebuilt from milliseconds, so a null date that was written as 0 comes back
		// as a Date at the epoch, not as null.
		this.publishedAt = new Date(parcel.readLong());
		this.link = parcel.readString();
		this.imageUrl = parcel.readString();
	}

	/**
	 * Calendar.getInstance uses the default time zone, so only an instant that falls exactly at
	 * local midnight, down to the millisecond, is shown with the date-only format. Any other
	 * instant gets the date-and-time format.
	 */
	public String formattedDate(Context context) {
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(this.publishedAt);

		if (calendar.get(Calendar.HOUR_OF_DAY) == 0
				&& calendar.get(Calendar.MINUTE) == 0
				&& calendar.get(Calendar.SECOND) == 0
				&& calendar.get(Calendar.MILLISECOND) == 0) {
			return DateUtils.formatDate(this.publishedAt,
					context.getString(R.string.formato_data_noticia));
		} else {
			return DateUtils.formatDate(this.publishedAt,
					context.getString(R.string.formato_data_hora_noticia));
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int compareTo(Object obj) {
		NewsItem outraNoticia = (NewsItem) obj;
		if (outraNoticia == null)
			return 1;
		if (this.publishedAt.compareTo(outraNoticia.publishedAt) == 0)
			return title.compareTo(outraNoticia.title);
		return 0 - this.publishedAt.compareTo(outraNoticia.publishedAt);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NewsItem other = (NewsItem) obj;
		if (this.title == null) {
			if (other.title != null)
				return false;
		} else if (!this.title.equals(other.title))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return this.title == null ? 0 : this.title.hashCode();
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.id);
		parcel.writeString(this.title);
		parcel.writeString(this.content);
		parcel.writeString(this.description);
		// A null date is encoded as 0 milliseconds.
		parcel.writeLong(this.publishedAt != null ? this.publishedAt.getTime()
				: 0);
		parcel.writeString(this.link);
		parcel.writeString(this.imageUrl);
	}

	/**
	 * Android needs this static CREATOR to rebuild items from a Parcel; createFromParcel uses the
	 * Parcel constructor above.
	 */
	public static final Parcelable.Creator<NewsItem> CREATOR = new Parcelable.Creator<NewsItem>() {
		public NewsItem createFromParcel(Parcel origem) {
			return new NewsItem(origem);
		}

		public NewsItem[] newArray(int size) {
			return new NewsItem[size];
		}
	};
}
