/*
 * Holds one event, parsed from JSON or restored from a Parcel. Only "id" and "nome" are required.
 * A missing or null text key becomes null, except for the two dates and "site", which become the
 * empty string. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event at the mall, from the "evento" objects of /eventos.json and the search results.
 */
public final class Event implements Parcelable {

    public int id;
    public String codigo;
    public String nome;
    public String descricao;
    public String dataInicio = "";
    public String dataFim = "";
    public String urlImagem;
    public String image;
    public String site = "";
    public String textoSite;
    public String tipo;

    public Event() {
    }

    public Event(JSONObject json) throws JSONException {
        id = json.getInt("id");
        nome = json.getString("nome");
        // isNull is true both for a missing key and for JSON null, so getString is reached only
        // when a value exists.
        codigo = json.isNull("codigo") ? null : json.getString("codigo");
        descricao = json.isNull("descricao") ? null : json.getString("descricao");
        dataInicio = json.isNull("data_inicio") ? "" : json.getString("data_inicio");
        dataFim = json.isNull("data_fim") ? "" : json.getString("data_fim");
        urlImagem = json.isNull("imagem") ? null : json.getString("imagem");
        // After parsing, image and urlImagem hold the same string. Both are parcelled separately,
        // so reassigning one does not change the other.
        image = urlImagem;
        site = json.isNull("site") ? "" : json.getString("site");
        textoSite = json.isNull("texto_site") ? null : json.getString("texto_site");
        tipo = json.isNull("tipo") ? null : json.getString("tipo");
    }

    /** "?" when the event has no start date of its own (one day, or no start given). */
    public String getDataInicioFormatada() {
        // The dates are compared as raw text. When start equals end, the result is "?". A start
        // with an empty end returns the start itself, because "" differs from it. The same day
        // written in two formats counts as two different dates.
        return dataInicio == null || dataInicio.isEmpty() || dataInicio.equals(dataFim) ? "?" : dataInicio;
    }

    public Event(Parcel in) {
        id = in.readInt();
        codigo = in.readString();
        nome = in.readString();
        descricao = in.readString();
        // Read in the same position writeToParcel uses. A null written for a date reads back as
        // null, which getDataInicioFormatada also treats as "?".
        dataInicio = in.readString();
        dataFim = in.readString();
        urlImagem = in.readString();
        image = in.readString();
        site = in.readString();
        textoSite = in.readString();
        tipo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(codigo);
        out.writeString(nome);
        out.writeString(descricao);
        out.writeString(dataInicio);
        out.writeString(dataFim);
        out.writeString(urlImagem);
        out.writeString(image);
        out.writeString(site);
        out.writeString(textoSite);
        out.writeString(tipo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
