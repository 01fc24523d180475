/*
 * Holds one movie, parsed from JSON or restored from a Parcel. The constructor requires "id" and
 * "nome". opt turns a missing or null text key into null, "duracao" defaults to 0 and "site" to
 * the empty string. "sessoes" is kept as the array's JSON text, not parsed. opt and
 * generoClassificacao are package-private helpers that Espetaculo also calls, so changing either
 * one changes both classes.
 */
package app.mall.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A movie on show, from the "filme" objects of /filmes.json, /api/v1/filmes/chave/{key}.json and
 * the search results; "sessoes" (rooms with times) is kept as JSON text for RoomInfo.
 */
public final class Filme implements Parcelable {

    public int id;
    public String codigo;
    public String key;
    public String nome;
    public String nomeOriginal;
    public String sinopse;
    public String elenco;
    public String direcao;
    public String pais;
    public int duracao;
    public String genero;
    public String classificacao;
    public String posterUrl;
    public String urlSite = "";
    public String urlCompartilhamento;
    public String codigoTrailer;
    public String horarios;
    public String sessionsJson;

    public Filme() {
    }

    public Filme(JSONObject json) throws JSONException {
        id = json.getInt("id");
        nome = json.getString("nome");
        codigo = opt(json, "codigo");
        key = opt(json, "chave");
        nomeOriginal = opt(json, "nome_original");
        sinopse = opt(json, "sinopse");
        elenco = opt(json, "elenco");
        direcao = opt(json, "direcao");
        pais = opt(json, "pais");
        // optInt falls back to 0 when the key is missing, null or not numeric. With org.json a
        // string "120" is coerced to 120, while "2h" gives 0.
        duracao = json.optInt("duracao", 0);
        genero = opt(json, "genero");
        classificacao = opt(json, "classificacao");
        posterUrl = opt(json, "poster");
        urlSite = json.isNull("site") ? "" : json.getString("site");
        urlCompartilhamento = opt(json, "url_compartilhamento");
        codigoTrailer = opt(json, "trailer");
        horarios = opt(json, "horarios");
        // getJSONArray throws when "sessoes" holds something other than an array, failing the
        // whole constructor. toString gives compact JSON text that crosses a Parcel as one string.
        sessionsJson = json.isNull("sessoes") ? null : json.getJSONArray("sessoes").toString();
    }

    /**
     * getString coerces a non-string value to its text form, so a number 5 comes back as "5"
     * rather than throwing.
     */
    static String opt(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.getString(key);
    }

    /** Genre and age rating, "genre - rating", leaving out what is empty. */
    public String getGeneroClassificacao(Context context) {
        return generoClassificacao(genero, classificacao);
    }

    /**
     * Traces: ("Drama", "R") gives "Drama - R"; ("", "R") gives "R", because the separator is
     * added only when text already holds something; (null, null) gives "".
     */
    static String generoClassificacao(String genero, String classificacao) {
        StringBuilder text = new StringBuilder();
        if (genero != null && !genero.isEmpty()) {
            text.append(genero);
        }
        if (classificacao != null && !classificacao.isEmpty()) {
            text.append(text.length() > 0 ? " - " : "").append(classificacao);
        }
        return text.toString();
    }

    /**
     * Same order as writeToParcel, with duracao as an int between the string fields. Moving a line
     * in either method shifts every field after it and scrambles the rest of the object.
     */
    public Filme(Parcel in) {
        id = in.readInt();
        codigo = in.readString();
        key = in.readString();
        nome = in.readString();
        nomeOriginal = in.readString();
        sinopse = in.readString();
        elenco = in.readString();
        direcao = in.readString();
        pais = in.readString();
        duracao = in.readInt();
        genero = in.readString();
        classificacao = in.readString();
        posterUrl = in.readString();
        urlSite = in.readString();
        urlCompartilhamento = in.readString();
        codigoTrailer = in.readString();
        horarios = in.readString();
        sessionsJson = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(codigo);
        out.writeString(key);
        out.writeString(nome);
        out.writeString(nomeOriginal);
        out.writeString(sinopse);
        out.writeString(elenco);
        out.writeString(direcao);
        out.writeString(pais);
        out.writeInt(duracao);
        out.writeString(genero);
        out.writeString(classificacao);
        out.writeString(posterUrl);
        out.writeString(urlSite);
        out.writeString(urlCompartilhamento);
        out.writeString(codigoTrailer);
        out.writeString(horarios);
        out.writeString(sessionsJson);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Filme> CREATOR = new Parcelable.Creator<Filme>() {
        public Filme createFromParcel(Parcel in) {
            return new Filme(in);
        }

        public Filme[] newArray(int size) {
            return new Filme[size];
        }
    };
}
