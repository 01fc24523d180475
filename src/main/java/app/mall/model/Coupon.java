/*
 * Holds one coupon read from JSON: its id, code, status strings, customer info and three dates
 * parsed with the device's default locale. The JSON constructor leaves offer and extra unset; they
 * arrive only through the Parcel constructor or direct assignment. Dates travel through a Parcel
 * as epoch milliseconds with 0 standing for null, and two coupons are equal when their ids match.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Coupon implements Parcelable {

    public static final Creator<Coupon> CREATOR = new CreatorFactory(29);
    public int id;
    public Date expiresAt;
    public String code;
    public Offer offer;
    public String timeStatus;
    public String extra;
    public Date issuedAt;
    public Date usedAt;
    public String customerInfo;
    public String displayCode;

    public Coupon(JSONObject couponJSON) throws JSONException {

        // getInt throws when id is missing or not numeric, so no coupon can be built without an
        // id.
        id = couponJSON.getInt("id");

        // data_fim carries a date and a time to the minute separated by a literal T; a value that
        // doesn't match is logged and leaves expiresAt null.
        DateFormat offerExpiresDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());

        if(!couponJSON.isNull("data_fim")) {

            try {
                this.expiresAt = offerExpiresDateFormat.parse(couponJSON.getString("data_fim"));
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
        }

        if(!couponJSON.isNull("codigo")) {
            code = couponJSON.getString("codigo");
        }

        if(!couponJSON.isNull("status_temporal")) {
            timeStatus = couponJSON.getString("status_temporal");
        }

        // issuedAt and usedAt use a date-only pattern, so they land at local midnight;
        // DateFormat.parse reads from the start and may ignore trailing text, so a value with a
        // time part still parses.
        SimpleDateFormat couponDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        if(!couponJSON.isNull("emitido_em")) {

            try {
                issuedAt = couponDateFormat.parse(couponJSON.getString("emitido_em"));
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
        }

        if(!couponJSON.isNull("utilizado_em")) {

            try {
                usedAt = couponDateFormat.parse(couponJSON.getString("utilizado_em"));
            }
            catch (ParseException exception) {
                exception.printStackTrace();
            }
        }

        if(!couponJSON.isNull("info_cliente")) {
            customerInfo = couponJSON.getString("info_cliente");
        }

        if(!couponJSON.isNull("exibicao_codigo")) {
            displayCode = couponJSON.getString("exibicao_codigo");
        }

    }

    /**
     * Each null date was written as 0, so a 0 is read back as null for expiresAt, issuedAt and
     * usedAt.
     */
    public Coupon(Parcel in) {
        id = in.readInt();
        expiresAt = readDate(in);
        code = in.readString();
        // writeParcelable can write a null offer, which reads back as null here.
        offer = in.readParcelable(Offer.class.getClassLoader());
        timeStatus = in.readString();
        extra = in.readString();
        issuedAt = readDate(in);
        usedAt = readDate(in);
        customerInfo = in.readString();
        displayCode = in.readString();
    }

    /**
     * Each call consumes one long, so it must run once per date in the same position writeToParcel
     * wrote it.
     */
    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time != 0 ? new Date(time) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.expiresAt != null ? this.expiresAt.getTime() : 0);
        dest.writeString(this.code);
        dest.writeParcelable(this.offer, flags);
        dest.writeString(this.timeStatus);
        dest.writeString(this.extra);
        dest.writeLong(this.issuedAt != null ? this.issuedAt.getTime() : 0);
        dest.writeLong(this.usedAt != null ? this.usedAt.getTime() : 0);
        dest.writeString(this.customerInfo);
        dest.writeString(this.displayCode);
    }

    @Override
    public boolean equals(Object o) {

        // Object.equals is identity, so the same instance short-circuits to true.
        if(super.equals(o)) {
            return true;
        }

        if(o == null || !(o instanceof Coupon)) {
            return false;
        }

        Coupon coupon = (Coupon)o;

        return(this.id == coupon.id);
    }

    @Override
    public int hashCode() {
        // Returning the id gives equal coupons the same hash, as HashSet and HashMap require.
        return id;
    }
}
