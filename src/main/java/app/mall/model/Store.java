/*
 * Represents a store, built either from a JSON object, as nested in offers, or from a Parcel. The
 * JSON path fills only the keys it finds and never sets floors, posX, posY, rank, extraInfo or
 * extraText. The Parcel path restores every field and always leaves the lists non-null, with
 * floors coming through Java serialization. Helper methods flatten the phones, WhatsApp numbers,
 * special contacts and floors into delimited strings ("," with a space, or "::" between parts and
 * ",," between entries). Identity is storeId alone.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringValidator;

public final class Store implements Parcelable {

	public int storeId;
	public String name;
	public String segment;
	public String url;
	public String image;
	public String thumb;
	public String description;
	public String email;
	public boolean hasCoupon;
	public String extraText;
	public String extraInfo;
	public String area;
	public String partnerType;
	public String partnerUrl;
	public float posX;
	public float posY;
	public int rank;
	public boolean showcase;
	public boolean allowsFood;
	public boolean promo;
	public String reservationType;
	/**
	 * After the JSON constructor these lists stay null when their keys are absent, while the
	 * Parcel constructor always creates them.
	 */
	public ArrayList<String> phones;
	public ArrayList<String> whatsapps;
	public ArrayList<LinkItem> specialContacts;
	public ArrayList<Floor> floors;

	/**
	 * Leaves every field at its Java default, including null lists.
	 */
	public Store() {
	}

	public Store(JSONObject s)
			throws JSONException {
		// "nome", "id" and "alimentacao" are required; if any is missing, a JSONException aborts
		// construction.
		this.name = s.getString("nome");
		this.storeId = s.getInt("id");
		this.allowsFood = s.getBoolean("alimentacao");

		if (!s.isNull("imagem")) {
			this.image = s.getString("imagem");
		}
		if (!s.isNull("thumb")) {
			this.thumb = s.getString("thumb");
		}
		if (!s.isNull("url")) {
			this.url = s.getString("url");
		}
		if (!s.isNull("descricao")) {
			// Carriage returns are stripped from the description, as Offer2 does.
			this.description = s.getString("descricao").replace("\r", "");
		}
		if (!s.isNull("email")) {
			this.email = s.getString("email");
		}
		if (!s.isNull("promo")) {
			this.promo = s.getBoolean("promo");
		}
		if (!s.isNull("vitrine")) {
			this.showcase = s.getBoolean("vitrine");
		}

		if (!s.isNull("contatos_especiais")) {
			JSONArray contatos = s.getJSONArray("contatos_especiais");
			this.specialContacts = new ArrayList();

			for (int i = 0; i < contatos.length(); i++) {
				LinkItem contact = new LinkItem(contatos
						.getJSONObject(i));
				// Only contacts that LinkItem.isValid accepts are kept; the rest are dropped
				// silently.
				if (contact.isValid()) {
					this.specialContacts.add(contact);
				}
			}
		}

		if (!s.isNull("telefones")) {
			ArrayList telefones = new ArrayList();
			JSONArray listaTelefones = s.getJSONArray("telefones");

			for (int i = 0; i < listaTelefones.length(); i++) {
				telefones.add(listaTelefones.getString(i));
			}
			this.phones = telefones;
		}
		if (!s.isNull("whatsapps")) {
			ArrayList telefones = new ArrayList();
			JSONArray listaWhatsapps = s.getJSONArray("whatsapps");

			for (int i = 0; i < listaWhatsapps.length(); i++) {
				// WhatsApp numbers are filtered through StringValidator.isValidPhone, whereas
				// "telefones" entries are kept unfiltered.
				if(StringValidator.isValidPhone(listaWhatsapps.getString(i)))
					telefones.add(listaWhatsapps.getString(i));
			}
			this.whatsapps = telefones;
		}

		if (!s.isNull("reserva_de_mesa")) {
			// The value's string form is checked for emptiness before it is read as an object; a
			// non-empty value that is not an object makes getJSONObject throw.
			if (!s.getString("reserva_de_mesa").isEmpty()) {
				JSONObject reserva_de_mesa = s.getJSONObject("reserva_de_mesa");
				if (!reserva_de_mesa.isNull("tipo")) {
					this.reservationType = reserva_de_mesa.getString("tipo");
				}
			}

		}

		if (!s.isNull("vitrine_parceiro")) {
			if (!s.getString("vitrine_parceiro").isEmpty()) {
				JSONObject vitrine_parceiro = s.getJSONObject("vitrine_parceiro");
				if (!vitrine_parceiro.isNull("tipo")) {
					this.partnerType = vitrine_parceiro.getString("tipo");
					// partnerType keeps any "tipo" value, but partnerUrl is read only when the
					// type is "tagme" or "site", ignoring case.
					if (vitrine_parceiro.getString("tipo").equalsIgnoreCase("tagme")
							|| vitrine_parceiro.getString("tipo").equalsIgnoreCase("site")) {
						if (!vitrine_parceiro.isNull("url")) {
							this.partnerUrl = vitrine_parceiro.getString("url");
						}
					}
				}
			}
		}
		if (!s.isNull("segmento")) {
			JSONObject segmento = s.getJSONObject("segmento");
			// Only the nested "nome" of "segmento" is kept.
			this.segment = segmento.getString("nome");
		}
		if (!s.isNull("tem_cupom")) {
			this.hasCoupon = s.getBoolean("tem_cupom");
		}
		if (!s.isNull("area")) {
			this.area = s.getString("area");
		}
	}

	public Store(Parcel p) {
		this.name = p.readString();
		this.segment = p.readString();
		this.description = p.readString();
		this.url = p.readString();
		this.email = p.readString();
		this.image = p.readString();
		this.thumb = p.readString();
		this.storeId = p.readInt();
		this.phones = new ArrayList();
		this.whatsapps = new ArrayList();
		this.specialContacts = new ArrayList();
		// The lists are created first because readStringList and readTypedList fill an existing
		// list in place.
		p.readStringList(phones);
		p.readStringList(whatsapps);
		p.readTypedList(specialContacts, LinkItem.CREATOR);
		// floors is restored through Java serialization, and a null result is replaced with an
		// empty list.
		this.floors = (ArrayList) p.readSerializable();

		if (this.floors == null) {
			this.floors = new ArrayList();
		}

		// The remaining reads continue in exactly writeToParcel's order.
		this.posX = p.readFloat();
		this.posY = p.readFloat();
		this.rank = p.readInt();
		this.extraInfo = p.readString();
		this.reservationType = p.readString();
		this.partnerType = p.readString();
		this.partnerUrl = p.readString();
		// Each boolean is one byte, and only the value 1 reads as true.
		this.allowsFood = p.readByte() == 1;
		this.showcase = p.readByte() == 1;
		this.promo = p.readByte() == 1;
		this.extraText = p.readString();
		this.hasCoupon = p.readByte() == 1;
		this.area = p.readString();
	}

	/**
	 * Equality depends only on storeId, and hashCode is derived from storeId to match.
	 */
	@Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Store other = (Store) obj;
        if (this.storeId != other.storeId)
            return false;
        return true;
    }

	@Override
    public int hashCode() {
        return this.storeId;
    }

	/**
	 * Each contact that passes isValid becomes title::url::mode, with trimmed parts and any blank
	 * part replaced by the _sem_valor_ marker; entries are joined by ",," and the final ",," is
	 * cut off. For example, (A, u1, web) and (B, u2, " ") give "A::u1::web,,B::u2::_sem_valor_".
	 */
	public final String specialContactsText() {
		if (this.specialContacts == null || this.specialContacts.isEmpty()) {
			return "";
		}
		StringBuffer texto = new StringBuffer("");
		String description = "";
		String segment = "";
		String name = "";

		Iterator<LinkItem> iterator = this.specialContacts.iterator();
		
		while (iterator.hasNext()) {
			LinkItem contact = iterator.next();
			if (contact.isValid()) {
				name = contact.title.trim().isEmpty() ? "_sem_valor_"
						: contact.title.trim();
				segment = contact.url.trim().isEmpty() ? "_sem_valor_"
						: contact.url.trim();
				description = contact.mode.trim().isEmpty() ? "_sem_valor_"
						: contact.mode.trim();
				texto.append(name + "::" + segment + "::"
						+ description + ",,");
			}
		}

		return new String(texto).substring(0, texto.length() - 2);
	}

	public final int describeContents() {
		return 0;
	}

	public final String phonesText() {
		if (this.phones == null)
			return "";
		// Every number is followed by ", ", and the last two characters are dropped; ["1","2"]
		// builds "1, 2, " (6 characters) and returns "1, 2".
		StringBuffer texto = new StringBuffer("");

		// As in whatsappsText, a null list gives "". Phones stays null after the JSON
		// constructor when "telefones" is absent.
		Iterator<String> iterator = this.phones.iterator();
		while (iterator.hasNext()) {
			texto.append((String) iterator.next() + ", ");
		}

		// The length of 3 or more means at least one non-empty entry was appended. A list holding
		// only "" builds ", " (2 characters) and returns "".
		if (texto.length() >= 3) {
			return new String(texto).substring(0, texto.length() - 2);
		}
		return "";
	}

	/**
	 * Same join as phonesText, applied to the WhatsApp numbers.
	 */
	public final String whatsappsText() {
		if (this.whatsapps == null)
			return "";
		StringBuffer texto = new StringBuffer("");

		Iterator<String> iterator = this.whatsapps.iterator();
		while (iterator.hasNext()) {
			texto.append((String) iterator.next() + ", ");
		}

		if (texto.length() >= 3) {
			return new String(texto).substring(0, texto.length() - 2);
		}
		return "";
	}

	/**
	 * Joins floor names with ", " the same way phonesText joins numbers. It expects floors to be
	 * non-null, which the Parcel constructor guarantees.
	 */
	public final String floorNames() {
		StringBuffer nomes = new StringBuffer("");

		Iterator<Floor> iterator = this.floors.iterator();
		while (iterator.hasNext()) {
			nomes.append(iterator.next().name + ", ");
		}

		if (nomes.length() >= 3) {
			return new String(nomes).substring(0, nomes.length() - 2);
		}
		return "";
	}

	/**
	 * Each floor becomes floorId::trimmed name::order followed by ",,", and the last ",," is
	 * removed; floor 3 "L1" with order 1 gives "3::L1::1". Even an empty name yields "0::::0,," (8
	 * characters), so any non-empty list passes the length check.
	 */
	public final String floorDetails() {
		StringBuffer nomes = new StringBuffer("");

		Iterator<Floor> iterator = this.floors.iterator();

		while (iterator.hasNext()) {
			Floor piso = iterator.next();
			nomes.append(piso.floorId + "::" + piso.name.trim() + "::"
					+ piso.order + ",,");
		}

		if (nomes.length() >= 5) {
			return new String(nomes).substring(0, nomes.length() - 2);
		}
		return "";
	}

	/**
	 * The write order must mirror the Parcel constructor exactly, since Parcel stores values by
	 * position, not by name.
	 */
	public final void writeToParcel(Parcel destino, int flags) {
		destino.writeString(this.name);
		destino.writeString(this.segment);
		destino.writeString(this.description);
		destino.writeString(this.url);
		destino.writeString(this.email);
		destino.writeString(this.image);
		destino.writeString(this.thumb);
		destino.writeInt(this.storeId);
		destino.writeStringList(this.phones);
		destino.writeStringList(this.whatsapps);
		destino.writeTypedList(this.specialContacts);
		// floors goes through Java serialization, which is why Floor implements Serializable.
		destino.writeSerializable(this.floors);
		destino.writeFloat(this.posX);
		destino.writeFloat(this.posY);
		destino.writeInt(this.rank);
		destino.writeString(this.extraInfo);
		destino.writeString(this.reservationType);
		destino.writeString(this.partnerType);
		destino.writeString(this.partnerUrl);
		destino.writeByte(this.allowsFood ? (byte) 1 : (byte) 0);
		destino.writeByte(this.showcase ? (byte) 1 : (byte) 0);
		destino.writeByte(this.promo ? (byte) 1 : (byte) 0);
		destino.writeString(this.extraText);
		destino.writeByte((byte) (this.hasCoupon ? 1 : 0));
		destino.writeString(this.area);
	}

	/**
	 * Android needs this static CREATOR to rebuild stores from a Parcel, including when Offer2
	 * reads its nested store.
	 */
	public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
		public Store createFromParcel(Parcel origem) {
			return new Store(origem);
		}

		public Store[] newArray(int size) {
			return new Store[size];
		}
	};
}
