/*
 * Describes one offer read from JSON: price, description, image, end date, store, category,
 * loyalty points, a parking pairing and an optional external link. Apart from id, keys are
 * optional; most fields stay null when absent, while image defaults to "". A non-empty
 * estacionamento requires a non-empty codigo_estacionamento, otherwise the constructor throws. The
 * object crosses Android components as a Parcel, with its nested Store and Shop written through
 * their own parcel code, and equality rests on id alone.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Offer implements Parcelable {

    public static final Creator<Offer> CREATOR = new CreatorFactory(28);
    public String linkTitle;
    public String linkUrl;
    public String linkMode;
    public int id;
    public String key;
    public String partner;
    public String price;
    public String description;
    public Date endDate;
    public String image;
    public Store store;
    public String observation;
    public String hours;                // "fidelidade" marks a loyalty offer
    public String notes;
    public String categoryId;
    public String categoryName;
    public boolean soldOut;
    public boolean resgatado;           // the customer already redeemed it
    public double points;
    public String parkingName;
    public String parkingCode;
    public Shop campaign;

    /**
     * Leaves every field at its Java default, for callers that fill the fields themselves.
     */
    public Offer() {
    }

    public Offer(JSONObject offerJSON) throws JSONException {

        id = offerJSON.getInt("id");

        if(!offerJSON.isNull("imagem")) {
            image = offerJSON.getString("imagem");
        }
        else {
            image = "";
        }

        if(!offerJSON.isNull("parceiro")) {
            partner = offerJSON.getString("parceiro");
        }


        if(!offerJSON.isNull("chave")) {
            key = offerJSON.getString("chave");
        }


        if(!offerJSON.isNull("preco")) {
            price = offerJSON.getString("preco");
        }


        if(!offerJSON.isNull("descricao")) {
            description = offerJSON.getString("descricao");
        }


        // Parsed with the device's default locale; an unparseable data_fim is logged and leaves
        // endDate null.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());

        if(!offerJSON.isNull("data_fim")) {

            try {
                endDate = format.parse(offerJSON.getString("data_fim"));
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
        }


        if(!offerJSON.isNull("observacao")) {
            observation = offerJSON.getString("observacao");
        }


        if(!offerJSON.isNull("loja")) {
            store = new Store(offerJSON.getJSONObject("loja"));
        }


        if(!offerJSON.isNull("funcionamento")) {
            hours = offerJSON.getString("funcionamento");
        }

        if(!offerJSON.isNull("categoria")) {

            JSONObject categorieJSON = offerJSON.getJSONObject("categoria");

            if(!categorieJSON.isNull("id")) {
                categoryId = categorieJSON.getString("id");
            }

            if(!categorieJSON.isNull("nome")) {
                // Lowercased with the default locale, so every category name is held in one case.
                categoryName = categorieJSON.getString("nome").toLowerCase();
            }
        }


        // getDouble also accepts numeric strings; points stays 0 when absent.
        if(!offerJSON.isNull("pontos")) {
            points = offerJSON.getDouble("pontos");
        }

        if(!offerJSON.isNull("campanha")) {
            JSONObject campaignJSON = offerJSON.getJSONObject("campanha");
            campaign = new Shop(campaignJSON);
        }

        if(!offerJSON.isNull("esgotado")) {
            soldOut = offerJSON.getBoolean("esgotado");
        }
        // optBoolean gives false when resgatado is absent or can't be read as a boolean.
        resgatado = offerJSON.optBoolean("resgatado");

        if(!offerJSON.isNull("estacionamento")) {

            String parking = offerJSON.getString("estacionamento");

            if(!parking.isEmpty()) {

                parkingName = parking;

                // getString throws when codigo_estacionamento is missing, and turns an explicit
                // null into text that the isNull test below catches; either case, or an empty
                // code, makes the whole offer fail to build.
                String codigo_estacionamento = offerJSON.getString("codigo_estacionamento");

                if(offerJSON.isNull("codigo_estacionamento") || codigo_estacionamento.isEmpty()) {
                    throw new JSONException("codigo_estacionamento vazio");
                }
                else {
                    parkingCode = codigo_estacionamento;
                }
            }
        }

        if(!offerJSON.isNull("site_url")) {
            linkUrl = offerJSON.getString("site_url");
        }

        if(!offerJSON.isNull("titulo_url")) {
            linkTitle = offerJSON.getString("titulo_url");
        }

        if(!offerJSON.isNull("modo_url")) {
            linkMode = offerJSON.getString("modo_url");
        }

    }

    /**
     * Reads in writeToParcel's order; store and campaign may be null, since writeParcelable
     * records a null marker.
     */
    public Offer(Parcel in) {
        id = in.readInt();
        key = in.readString();
        partner = in.readString();
        price = in.readString();
        description = in.readString();
        endDate = new Date(in.readLong());
        image = in.readString();
        store = in.readParcelable(Store.class.getClassLoader());
        observation = in.readString();
        hours = in.readString();
        notes = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        campaign = in.readParcelable(Shop.class.getClassLoader());
        // Booleans travel as one byte each, 1 for true.
        soldOut = in.readByte() == 1;
        resgatado = in.readByte() == 1;
        points = in.readDouble();
        parkingName = in.readString();
        parkingCode = in.readString();
        linkUrl = in.readString();
        linkTitle = in.readString();
        linkMode = in.readString();
    }

    /**
     * Both conditions must hold: points 50 with hours "fidelidade" qualifies, points 0 with the
     * same hours does not.
     */
    public boolean isLoyaltyOffer() {
        return points > 0 && hours.equals("fidelidade");
    }

    /**
     * Up to four decimals are shown and thousands are grouped with the locale's separator; in an
     * English locale 1500.0 prints "1,500" and 2.5 prints "2.5".
     */
    public String formatPoints() {

        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());

        DecimalFormat decimalFormat = new DecimalFormat("#.####", decimalFormatSymbols);
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);

        // For 1500.0 the difference is 0, so the int 1500 is formatted without a fraction; for 2.5
        // it is 0.5 and the double is formatted.
        if((points - (int)points) == 0) {
            return decimalFormat.format((int)points);
        }

        return decimalFormat.format(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(key);
        dest.writeString(partner);
        dest.writeString(price);
        dest.writeString(description);
        // A null endDate is written as 0.
        dest.writeLong(endDate != null ? endDate.getTime() : 0);
        dest.writeString(image);
        dest.writeParcelable(store, flags);
        dest.writeString(observation);
        dest.writeString(hours);
        dest.writeString(notes);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeParcelable(campaign, flags);
        dest.writeByte((byte) (soldOut ? 1 : 0));
        dest.writeByte((byte) (resgatado ? 1 : 0));
        dest.writeDouble(points);
        dest.writeString(parkingName);
        dest.writeString(parkingCode);
        dest.writeString(linkUrl);
        dest.writeString(linkTitle);
        dest.writeString(linkMode);
    }

    /**
     * Offers are equal when their ids match, and hashCode is derived from the id to match.
     */
    @Override
    public boolean equals(Object obj) {

        if(this == obj) {
            return true;
        }

        // Offer is final, so matching getClass behaves the same as an instanceof test.
        if(obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Offer offer = (Offer) obj;

        return(id == offer.id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
