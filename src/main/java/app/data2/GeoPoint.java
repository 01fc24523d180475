/*
 * Holds an immutable latitude and longitude pair and writes it as a safe-parcel object, with a
 * shared Creator for reading it back.
 */
package app.data2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class GeoPoint extends AbstractSafeParcelable {
    public final double latitude;
    public final double longitude;

    public GeoPoint(double lat, double lon) {
        this.latitude = lat;
        this.longitude = lon;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader needs the position returned here to fill in the object's size, so all
        // field writes, under ids 2 and 3, must sit between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeDouble(dest, 2, this.latitude);
        SafeParcelWriter.writeDouble(dest, 3, this.longitude);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR = new creators.ParcelableCreator(10);
}
