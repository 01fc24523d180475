/*
 * Voucher with an int code and count plus a title and description, built directly or restored from
 * a Parcel.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class Voucher
    implements Parcelable
{

    public static final android.os.Parcelable.Creator<Voucher> CREATOR;
    public int code;
    public int count;
    public String description;
    public String title;

    public Voucher(Parcel parcel)
    {
        code = parcel.readInt();
        description = parcel.readString();
        title = parcel.readString();
        count = parcel.readInt();
    }

    /**
     * Argument order is title, count, code; description is left null.
     */
    public Voucher(String s, int i, int j)
    {
        count = i;
        code = j;
        title = s;
    }

    public final int describeContents()
    {
        return 0;
    }

    /**
     * Writes code, description, title and count, the order the Parcel constructor reads them.
     */
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(code);
        parcel.writeString(description);
        parcel.writeString(title);
        parcel.writeInt(count);
    }

    static 
    {
        CREATOR = new CreatorFactory(13);
    }
}
