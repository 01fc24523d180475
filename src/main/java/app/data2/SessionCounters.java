/*
 * Bundles four int counters and a long time value into an immutable safe-parcel object, written
 * under ids 1 to 5 and read through a shared Creator.
 */
package app.data2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SessionCounters extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionCounters> CREATOR = new creators.ParcelableCreator(5);

    public final int major;
    public final int minor;
    public final int patch;
    public final int build;
    public final long time;

    public SessionCounters(int major, int minor, int patch, int build, long time) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.time = time;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // finishObjectHeader needs this header position to write in the object's length, so every
        // field write must sit between the two calls.
        int pos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.major);
        SafeParcelWriter.writeInt(dest, 2, this.minor);
        SafeParcelWriter.writeInt(dest, 3, this.patch);
        SafeParcelWriter.writeInt(dest, 4, this.build);
        SafeParcelWriter.writeLong(dest, 5, this.time);
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }
}
