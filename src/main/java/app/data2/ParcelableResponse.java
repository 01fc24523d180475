package app.data2;

import android.os.Parcel;
import android.os.Parcelable;

import app.calls.Utils;
import app.parcel.ParcelableBase;

/**
 * Immutable parcelable holding a status, account details and arrays of tokens, grants, scopes and
 * extras.
 */
public final class ParcelableResponse extends ParcelableBase {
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
        // Every field write must sit between beginObjectHeader and finishObjectHeader.
        int header = Utils.beginObjectHeader(parcel, 20293);
        // Field ids 2 to 8 tag each value; the creator must read the same ids, so renumbering
        // breaks existing parcels.
        Utils.writeParcelable(parcel, 2, status, i);
        Utils.writeString(parcel, 3, accountName);
        Utils.writeString(parcel, 4, accountType);
        Utils.writeTypedArray(parcel, 5, tokens, i);
        Utils.writeTypedArray(parcel, 6, grants, i);
        Utils.writeStringArray(parcel, 7, scopes);
        Utils.writeTypedArray(parcel, 8, extras, i);
        Utils.finishObjectHeader(parcel, header);
    }

    static {
        CREATOR = new IndexedCreator(7);
    }
}
