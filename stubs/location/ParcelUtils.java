/*
 * Stands in for the Play-services parcel helper that writes an optional Parcelable.
 */
package location;

public final class ParcelUtils {
    public static void writeParcelable(android.os.Parcel parcel, Object value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        ((android.os.Parcelable) value).writeToParcel(parcel, 0);
    }
}
