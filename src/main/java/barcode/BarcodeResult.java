package barcode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A code read by a barcode screen, returned under the "Barcode" extra: its value type (ML Kit's
 * Barcode.TYPE_*, e.g. 2 e-mail, 4 phone, 6 SMS, 7 text, 8 URL), raw contents and display text.
 */
public final class BarcodeResult implements Parcelable {
    public final int format;
    public final String contents;
    public final String displayValue;

    public BarcodeResult(int format, String contents, String displayValue) {
        this.format = format;
        this.contents = contents;
        this.displayValue = displayValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(format);
        parcel.writeString(contents);
        parcel.writeString(displayValue);
    }

    public static final Creator<BarcodeResult> CREATOR = new Creator<BarcodeResult>() {
        @Override
        public BarcodeResult createFromParcel(Parcel parcel) {
            return new BarcodeResult(parcel.readInt(), parcel.readString(), parcel.readString());
        }

        @Override
        public BarcodeResult[] newArray(int size) {
            return new BarcodeResult[size];
        }
    };
}
