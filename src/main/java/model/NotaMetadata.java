package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A read receipt code and the pages where the receipt can be seen (the tax office's page first,
 * then alternatives), with the one shown now (alternativeNumber, 0 for the first).
 */
public final class NotaMetadata implements Parcelable {
    public String code;
    public ArrayList<Alternative> alternatives = new ArrayList<>();
    public int alternativeNumber;

    /** One page of a receipt: its URL and an optional script run once it has loaded. */
    public static final class Alternative {
        public final String url;
        public final String script;

        public Alternative(String url, String script) {
            this.url = url;
            this.script = script;
        }
    }

    public NotaMetadata(String code) {
        this.code = code;
    }

    /** Reads {code, alternatives:[{url, script}]}; a missing code keeps the one that was read. */
    public static NotaMetadata fromJson(String code, JSONObject json) throws JSONException {
        NotaMetadata nota = new NotaMetadata(json.optString("code", code));
        JSONArray list = json.optJSONArray("alternatives");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            nota.alternatives.add(new Alternative(item.getString("url"), item.isNull("script") ? null : item.optString("script", null)));
        }
        return nota;
    }

    public Alternative getSelectedNota() {
        return alternatives.get(alternativeNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(code);
        parcel.writeInt(alternativeNumber);
        parcel.writeInt(alternatives.size());
        for (Alternative alternative : alternatives) {
            parcel.writeString(alternative.url);
            parcel.writeString(alternative.script);
        }
    }

    public static final Creator<NotaMetadata> CREATOR = new Creator<NotaMetadata>() {
        @Override
        public NotaMetadata createFromParcel(Parcel parcel) {
            NotaMetadata nota = new NotaMetadata(parcel.readString());
            nota.alternativeNumber = parcel.readInt();
            for (int i = parcel.readInt(); i > 0; i--) {
                nota.alternatives.add(new Alternative(parcel.readString(), parcel.readString()));
            }
            return nota;
        }

        @Override
        public NotaMetadata[] newArray(int size) {
            return new NotaMetadata[size];
        }
    };
}
