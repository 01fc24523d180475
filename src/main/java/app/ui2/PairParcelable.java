/*
 * Carries a string and an int through a Parcel. The Parcel constructor reads text then number, the
 * same order writeToParcel writes them, so the two must change together or values land in the
 * wrong fields.
 */
package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

public final class PairParcelable implements Parcelable {
    public static final Parcelable.Creator<PairParcelable> CREATOR = new app.mall.model.CreatorFactory(22);
    public String text;
    public int number;

    public PairParcelable(String text, int number) {
        this.text = text;
        this.number = number;
    }

    public PairParcelable(Parcel parcel) {
        this.text = parcel.readString();
        this.number = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i6) {
        parcel.writeString(this.text);
        parcel.writeInt(this.number);
    }
}
