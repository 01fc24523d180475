/*
 * Carries one parking payment as returned in JSON: ids, accepted payment type, barcode, amounts,
 * entry and exit dates and times, stay duration, card flags and a list of card ids. Every key is
 * optional, with 0, an empty string or false standing in when it is absent or null, so the JSON
 * constructor throws only when a present value has the wrong type, such as a cards value that
 * isn't an array of objects. Amounts, dates and times stay as the strings received; nothing here
 * parses them. The Parcel constructor and writeToParcel move every field, including flags, in one
 * shared order.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ParkingPayment implements Parcelable {

    public static final Creator<ParkingPayment> CREATOR = new CreatorFactory(15);
    public int userId;
    public int establishmentId;
    public int acceptedPaymentType;
    public String barcode;
    public String paymentAmount;
    public String amountPaid;
    public String totalAmount;
    public String exitDate;
    public String exitTime;
    public String entryDate;
    public String entryTime;
    public String validateDateTime;
    public String stayDuration;
    public String parkingCardId;
    public boolean isCardPaid;
    public boolean isPayByCard;
    /**
     * Null when the JSON has no cards key; otherwise one slot per cards entry.
     */
    public int[] cardIds;
    public boolean requiresCpf;
    public String tag;
    /**
     * Set only by the Parcel constructor; the JSON constructor leaves it 0.
     */
    public int flags;

    public ParkingPayment(JSONObject parkingPaymentJson) throws JSONException {

        if(!parkingPaymentJson.isNull("idUsuario")) {
            // getInt also accepts numeric strings, so "42" and 42 both give 42.
            userId = parkingPaymentJson.getInt("idUsuario");
        }
        else {
            userId = 0;
        }

        if(!parkingPaymentJson.isNull("idEc")) {
            establishmentId = parkingPaymentJson.getInt("idEc");
        }
        else {
            establishmentId = 0;
        }

        if(!parkingPaymentJson.isNull("tipoPagamentoAceito")) {
            acceptedPaymentType = parkingPaymentJson.getInt("tipoPagamentoAceito");
        }
        else {
            acceptedPaymentType = 0;
        }

        if(!parkingPaymentJson.isNull("codBarras")) {
            barcode = parkingPaymentJson.getString("codBarras");
        }
        else {
            barcode = "";
        }

        if(!parkingPaymentJson.isNull("valorPago")) {
            amountPaid = parkingPaymentJson.getString("valorPago");
        }
        else {
            amountPaid = "";
        }

        if(!parkingPaymentJson.isNull("valorPagamento")) {
            paymentAmount = parkingPaymentJson.getString("valorPagamento");
        }
        else {
            paymentAmount = "";
        }

        if(!parkingPaymentJson.isNull("valorTotal")) {
            totalAmount = parkingPaymentJson.getString("valorTotal");
        }
        else {
            totalAmount = "";
        }

        if(!parkingPaymentJson.isNull("saidaAteData")) {
            exitDate = parkingPaymentJson.getString("saidaAteData");
        }
        else {
            exitDate = "";
        }

        if(!parkingPaymentJson.isNull("saidaAteHora")) {
            exitTime = parkingPaymentJson.getString("saidaAteHora");
        }
        else {
            exitTime = "";
        }

        if(!parkingPaymentJson.isNull("dataEntrada")) {
            entryDate = parkingPaymentJson.getString("dataEntrada");
        }
        else {
            entryDate = "";
        }

        if(!parkingPaymentJson.isNull("horaEntrada")) {
            entryTime = parkingPaymentJson.getString("horaEntrada");
        }
        else {
            entryTime = "";
        }

        if(!parkingPaymentJson.isNull("dataHoraValidar")) {
            validateDateTime = parkingPaymentJson.getString("dataHoraValidar");
        }
        else {
            validateDateTime = "";
        }

        if(!parkingPaymentJson.isNull("tempoPermanencia")) {
            stayDuration = parkingPaymentJson.getString("tempoPermanencia");
        }
        else {
            stayDuration = "";
        }

        if(!parkingPaymentJson.isNull("idCardEstacionamento")) {
            parkingCardId = parkingPaymentJson.getString("idCardEstacionamento");
        }
        else {
            parkingCardId = "";
        }

        if(!parkingPaymentJson.isNull("cartaoPago")) {
            isCardPaid = parkingPaymentJson.getBoolean("cartaoPago");
        }
        else {
            isCardPaid = false;
        }

        if(!parkingPaymentJson.isNull("pagarCartao")) {
            isPayByCard = parkingPaymentJson.getBoolean("pagarCartao");
        }
        else {
            isPayByCard = false;
        }

        if(!parkingPaymentJson.isNull("pedeCpf")) {
            requiresCpf = parkingPaymentJson.getBoolean("pedeCpf");
        }
        else {
            requiresCpf = false;
        }

        if(!parkingPaymentJson.isNull("cards")) {

            JSONArray cardsJson = parkingPaymentJson.getJSONArray("cards");

            // One slot per entry keeps indexes aligned with the JSON array; for [{"idCard":7},{}]
            // cardIds becomes {7, 0}, an entry without idCard keeping the int default 0.
            int[] cards = new int[cardsJson.length()];

            for (int index = 0; index < cardsJson.length(); index++) {

                JSONObject cardJson = cardsJson.getJSONObject(index);

                if(!cardJson.isNull("idCard")) {

                    cards[index] = cardJson.getInt("idCard");
                }
            }

            cardIds = cards;
        }
        else {
            requiresCpf = false;
        }
    }

    /**
     * Reads fields in writeToParcel's order; amountPaid comes before paymentAmount on both sides,
     * and swapping either side alone would exchange the two amounts.
     */
    public ParkingPayment(Parcel in) {
        userId = in.readInt();
        establishmentId = in.readInt();
        acceptedPaymentType = in.readInt();
        barcode = in.readString();
        amountPaid = in.readString();
        paymentAmount = in.readString();
        totalAmount = in.readString();
        exitDate = in.readString();
        exitTime = in.readString();
        entryDate = in.readString();
        entryTime = in.readString();
        validateDateTime = in.readString();
        stayDuration = in.readString();
        parkingCardId = in.readString();
        // Any non-zero byte reads back as true; writeToParcel writes 1 or 0.
        isCardPaid = in.readByte() != 0;
        isPayByCard = in.readByte() != 0;
        requiresCpf = in.readByte() != 0;
        // createIntArray returns null for an array written as null, so a missing cards list stays
        // null after the round trip.
        cardIds = in.createIntArray();
        flags = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(userId);
        dest.writeInt(establishmentId);
        dest.writeInt(acceptedPaymentType);
        dest.writeString(barcode);
        dest.writeString(amountPaid);
        dest.writeString(paymentAmount);
        dest.writeString(totalAmount);
        dest.writeString(exitDate);
        dest.writeString(exitTime);
        dest.writeString(entryDate);
        dest.writeString(entryTime);
        dest.writeString(validateDateTime);
        dest.writeString(stayDuration);
        dest.writeString(parkingCardId);
        dest.writeByte((byte) (isCardPaid ? 1 : 0));
        dest.writeByte((byte) (isPayByCard ? 1 : 0));
        dest.writeByte((byte) (requiresCpf ? 1 : 0));
        dest.writeIntArray(cardIds);
        // this.flags is the stored field; the bare name flags here is the method parameter that
        // shadows it.
        dest.writeInt(this.flags);
    }
}
