/*
 * Carries a status, account name and type, and arrays of tokens, grants, scopes and extras across
 * a Parcel in SafeParcelable form. writeToParcel writes each field under its own id from 2 to 8
 * between a begin and finish header, and CREATOR rebuilds instances on the reading side.
 */
package app.data2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ParcelableResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableResponse> CREATOR;
    public final StatusInfo status;
    public final String accountName;
    public final String accountType;
    public final TokenInfo[] tokens;
    public final GrantInfo[] grants;
    public final String[] scopes;
    public final ExtraInfo[] extras;

    public ParcelableResponse(StatusInfo status, String accountName, String accountType, TokenInfo[] tokens, GrantInfo[] grants, String[] scopes, ExtraInfo[] extras) {
        this.status = status;
        this.accountName = accountName;
        this.accountType = accountType;
        this.tokens = tokens;
        this.grants = grants;
        this.scopes = scopes;
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishObjectHeader later back-fills the total length at this header position, so every
        // field write must fall between the two calls.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Readers match values by these ids, so changing an id changes the layout. Passing false
        // omits null fields instead of writing a null marker.
        SafeParcelWriter.writeParcelable(parcel, 2, status, i, false);
        SafeParcelWriter.writeString(parcel, 3, accountName, false);
        SafeParcelWriter.writeString(parcel, 4, accountType, false);
        SafeParcelWriter.writeTypedArray(parcel, 5, tokens, i, false);
        SafeParcelWriter.writeTypedArray(parcel, 6, grants, i, false);
        SafeParcelWriter.writeStringArray(parcel, 7, scopes, false);
        SafeParcelWriter.writeTypedArray(parcel, 8, extras, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    static {
        CREATOR = new creators.ParcelableCreator(7);
    }
}
