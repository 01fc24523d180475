/*
 * Builds a purchase-receipt record from JSON and parcels it between components. The send,
 * evaluation and purchase dates are reformatted through DateUtils, and any ParseException from it
 * aborts construction. Missing optional text becomes "", except evaluationDate, which becomes
 * null, and approved defaults to false. writeToParcel and the Parcel constructor share one field
 * order that differs from the declaration order.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

public final class Receipt2 implements Parcelable {

	public int id;
	public String sentDate;
	public boolean approved;
	public String nfeUrl;
	public String image;
	public String evaluationDate;
	public String rejectionReason;
	public String companyName;
	public String amount;
	public String invoiceNumber;
	public String integrationCode;
	public String accessKey;
	public String purchaseDate;
	public String purchaseTime;

	/**
	 * The keys "id", "data_envio" (which may be null) and "imagem" must be present; every other
	 * key is optional.
	 */
	public Receipt2(JSONObject obj) throws ParseException, JSONException {
		this.id = obj.getInt("id");
		// get throws if "data_envio" is missing. A JSON null is treated as an empty date.
		String dataEnvioJSON = JSONObject.NULL.equals(obj.get("data_envio")) ? "" : obj.getString("data_envio");
		if (dataEnvioJSON != null && !dataEnvioJSON.equalsIgnoreCase("")) {
			// Any non-empty value goes through DateUtils.formatDateTime, which may throw
			// ParseException out of this constructor.
			this.sentDate = DateUtils.formatDateTime(dataEnvioJSON);
		} else {
			this.sentDate = "";
		}
		this.image = obj.getString("imagem");
		if (!obj.isNull("motivo_reprovacao"))
			this.rejectionReason = obj.getString("motivo_reprovacao");
		else
			this.rejectionReason = "";

		if (!obj.isNull("nota_fiscal"))
			this.invoiceNumber = obj.getString("nota_fiscal");
		else
			this.invoiceNumber = "";

		if (!obj.isNull("valor"))
			this.amount = obj.getString("valor");
		else
			this.amount = "";

		if (!obj.isNull("url_nfe"))
			this.nfeUrl = obj.getString("url_nfe");
		else
			this.nfeUrl = "";

		// Unlike the other text fields, evaluationDate is null rather than "" when the key is
		// absent, null or empty, so it is the one string field that can be null after parsing.
		if (!obj.isNull("data_avaliacao")) {
			String data_avaliacaoJSON = obj.getString("data_avaliacao");
			if (data_avaliacaoJSON != null
					&& !data_avaliacaoJSON.equalsIgnoreCase("")) {
				this.evaluationDate = DateUtils.formatDateTime(data_avaliacaoJSON);
			} else {
				this.evaluationDate = null;
			}
		} else {
			this.evaluationDate = null;
		}
		// approved is false whenever "aprovado" is absent or null.
		if (!obj.isNull("aprovado"))
			this.approved = obj.getBoolean("aprovado");
		else
			this.approved = false;

		if (!obj.isNull("nome_empresa"))
			this.companyName = obj.getString("nome_empresa");
		else
			this.companyName = "";

		if (!obj.isNull("chave_de_acesso"))
			this.accessKey = obj.getString("chave_de_acesso");
		else
			this.accessKey = "";

		if (!obj.isNull("codigo_integracao"))
			this.integrationCode = obj.getString("codigo_integracao");
		else
			this.integrationCode = "";

		if (!obj.isNull("data_compra")) {
			String data_compra = obj.getString("data_compra");
			if (data_compra != null && !data_compra.equalsIgnoreCase("")) {
				// The date is reformatted through DateUtils.formatDate. A ParseException propagates
				// and aborts construction.
				this.purchaseDate = DateUtils.formatDate(data_compra);
			} else {
				this.purchaseDate = "";
			}
		} else {
			this.purchaseDate = "";
		}

		// The purchase time is stored exactly as received and is not passed through DateUtils.
		if (!obj.isNull("hora_compra"))
			this.purchaseTime = obj.getString("hora_compra");
		else
			this.purchaseTime = "";
	}

	/**
	 * The read order is id, rejectionReason, evaluationDate, sentDate, image, approved and so on,
	 * matching writeToParcel rather than the field declarations.
	 */
	public Receipt2(Parcel parcel) {
		this.id = parcel.readInt();
		this.rejectionReason = parcel.readString();
		this.evaluationDate = parcel.readString();
		this.sentDate = parcel.readString();
		this.image = parcel.readString();
		// Any non-zero byte decodes as true, and writeToParcel writes only 1 or 0.
		this.approved = parcel.readByte() != 0 ? true : false;
		this.nfeUrl = parcel.readString();
		this.companyName = parcel.readString();
		this.amount = parcel.readString();
		this.invoiceNumber = parcel.readString();
		this.integrationCode = parcel.readString();
		this.accessKey = parcel.readString();
		this.purchaseDate = parcel.readString();
		this.purchaseTime = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.rejectionReason);
		dest.writeString(this.evaluationDate);
		dest.writeString(this.sentDate);
		dest.writeString(this.image);
		// The boolean is written as one byte, 1 or 0, which the Parcel constructor decodes.
		dest.writeByte((byte) (this.approved ? 1 : 0));
		dest.writeString(this.nfeUrl);
		dest.writeString(this.companyName);
		dest.writeString(this.amount);
		dest.writeString(this.invoiceNumber);
		dest.writeString(this.integrationCode);
		dest.writeString(this.accessKey);
		dest.writeString(this.purchaseDate);
		dest.writeString(this.purchaseTime);

	}

	/**
	 * Android needs this static CREATOR to rebuild receipts from a Parcel; createFromParcel
	 * delegates to the Parcel constructor.
	 */
	public static final Parcelable.Creator<Receipt2> CREATOR = new Parcelable.Creator<Receipt2>() {
		@Override
		public Receipt2 createFromParcel(Parcel source) {
			return new Receipt2(source);
		}

		@Override
		public Receipt2[] newArray(int size) {
			return new Receipt2[size];
		}
	};
}
