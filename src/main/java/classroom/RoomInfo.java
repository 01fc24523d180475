/*
 * Room details read from a JSON object and passed between Android components as a Parcelable. The
 * JSON constructor copies the room name, joins the schedule strings with three spaces and the
 * comment strings with newlines, and copies the type strings into a list. The Parcel constructor
 * and writeToParcel must use the same field order, and that order does not follow the declaration
 * order.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import app.mall.model.CreatorFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RoomInfo implements Parcelable
{
    public static final Parcelable.Creator<RoomInfo> CREATOR;
    public String room;
    public List types;
    public String comments;
    public String schedule;
    
    public RoomInfo(JSONObject jSONObject) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // field null.
        if (!jSONObject.isNull("sala")) {
            room = jSONObject.getString("sala");
        }
        else {
            room = null;
        }
        if (!jSONObject.isNull("horarios")) {
            final JSONArray jsonArray = jSONObject.getJSONArray("horarios");
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < jsonArray.length(); ++i) {
                sb.append(jsonArray.getString(i));
                // Separators go only between items: ["08:00","10:00"] becomes "08:00   10:00", and
                // an empty array gives "".
                if (i < jsonArray.length() - 1) {
                    sb.append("   ");
                }
            }
            schedule = sb.toString();
        }
        if (!jSONObject.isNull("tipos")) {
            final JSONArray jsonArray2 = jSONObject.getJSONArray("tipos");
            // When "tipos" is missing or null, types stays null here, unlike after the Parcel
            // constructor.
            final ArrayList c = new ArrayList();
            for (int j = 0; j < jsonArray2.length(); ++j) {
                c.add(jsonArray2.getString(j));
            }
            types = c;
        }
        if (!jSONObject.isNull("comentarios")) {
            final JSONArray jsonArray3 = jSONObject.getJSONArray("comentarios");
            final StringBuilder sb2 = new StringBuilder();
            int k = 0;
            while (k < jsonArray3.length()) {
                sb2.append(jsonArray3.getString(k));
                if (k < jsonArray3.length() - 1) {
                    sb2.append("\n");
                }
                ++k;
            }
            comments = sb2.toString();
        }
    }
    
    public RoomInfo(final Parcel parcel) {
        // readStringList fills an existing list, so it has to be created before the read.
        types = new ArrayList();
        // Read order room, comments, schedule, types must match writeToParcel exactly, or the
        // fields get each other's values.
        room = parcel.readString();
        comments = parcel.readString();
        schedule = parcel.readString();
        parcel.readStringList((List)types);
    }
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeString(room);
        parcel.writeString(comments);
        parcel.writeString(schedule);
        parcel.writeStringList((List<String>)types);
    }
    
    static {
        // Parcelable needs this static CREATOR to rebuild instances from a Parcel.
        CREATOR = new CreatorFactory(16);
    }
}
