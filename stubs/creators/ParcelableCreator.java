/*
 * Stands in for the shrinker's merged Parcelable.Creator of the Play services parcelables in
 * app/data2 (the generated *Creator classes of SafeParcelable); kind picks the class. It reads the
 * fields with SafeParcelReader under the ids their writeToParcel uses.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import app.data2.GeoPoint;
import app.data2.IdentityToken;
import app.data2.ParcelableResponse;
import app.data2.SessionCounters;

/**
 * One creator reads four SafeParcelable classes, chosen by kind, into local arrays indexed by
 * field id, then calls the matching constructor.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        int[] ints = new int[6];
        long time = 0;
        double[] doubles = new double[4];
        String[] strings = new String[6];
        String[] scopes = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            int id = SafeParcelReader.getFieldId(header);
            if (kind == 10 && (id == 2 || id == 3)) {
                doubles[id] = SafeParcelReader.readDouble(in, header);
            } else if ((kind == 5 && id >= 1 && id <= 4) || (kind == 9 && id == 2)) {
                ints[id] = SafeParcelReader.readInt(in, header);
            } else if (kind == 5 && id == 5) {
                time = SafeParcelReader.readLong(in, header);
            } else if ((kind == 9 && id >= 3 && id <= 5) || (kind == 7 && (id == 3 || id == 4))) {
                strings[id] = SafeParcelReader.createString(in, header);
            } else if (kind == 7 && id == 7) {
                scopes = SafeParcelReader.createStringArray(in, header);
            } else {
                // kind 7's status, tokens, grants and extras have no creator here: skipped
                SafeParcelReader.skipUnknownField(in, header);
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        switch (kind) {
            case 5:
                return new SessionCounters(ints[1], ints[2], ints[3], ints[4], time);
            case 7:
                // Null stands where a generated creator would pass status, tokens, grants and
                // extras.
                return new ParcelableResponse(null, strings[3], strings[4], null, null, scopes, null);
            case 9:
                return new IdentityToken(ints[2], strings[3], strings[4], strings[5]);
            case 10:
                return new GeoPoint(doubles[2], doubles[3]);
            default:
                throw new IllegalStateException("unknown parcelable kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 5:
                return new SessionCounters[size];
            case 7:
                return new ParcelableResponse[size];
            case 9:
                return new IdentityToken[size];
            default:
                return new GeoPoint[size];
        }
    }
}
