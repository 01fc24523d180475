/*
 * Carries an int code and three strings as an immutable safe-parcel object, written under ids 2
 * through 5 and read through a shared Creator.
 */
package app.data2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IdentityToken extends AbstractSafeParcelable {

    public final int code;
    public final String label;
    public final String hint;
    public final String detail;

    public IdentityToken(int code, String label, String hint, String detail) {
        this.code = code;
        this.label = label;
        this.hint = hint;
        this.detail = detail;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int pos = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 2, this.code);
        // With writeNull false, a null string is left out of the parcel entirely rather than
        // written as a null marker, so readers see that field as absent.
        SafeParcelWriter.writeString(dest, 3, this.label, false);
        SafeParcelWriter.writeString(dest, 4, this.hint, false);
        SafeParcelWriter.writeString(dest, 5, this.detail, false);
        SafeParcelWriter.finishObjectHeader(dest, pos);
    }

    public static final Parcelable.Creator<IdentityToken> CREATOR = new creators.ParcelableCreator(9);
}
