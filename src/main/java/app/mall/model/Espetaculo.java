/*
 * Holds one show, parsed from JSON or restored from a Parcel. The JSON constructor requires "id"
 * and "nome" and reads every other key through Filme.opt, so a missing or null key becomes null.
 * The start and end dates are parsed from text into Date. The Parcel constructor and writeToParcel
 * must list the fields in the same order and with the same types, because a Parcel carries no
 * field names.
 */
package app.mall.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A theatre show, from the "espetaculo" objects of /espetaculos.json and the search results.
 */
public final class Espetaculo implements Parcelable {

    public int id;
    public String codigo;
    public String nome;
    public String sinopse;
    public String elenco;
    public String direcao;
    public String duracao;
    public String genero;
    public String classificacao;
    public Date dataInicio;
    public Date dataFim;
    public String horario;
    public String imagem;
    public String urlIngresso;
    public String urlCompartilhamento;

    public Espetaculo() {
    }

    public Espetaculo(JSONObject json) throws JSONException {
        // getInt and getString throw JSONException when the key is missing or null, so an object
        // without id or nome fails as a whole instead of giving a partial show.
        id = json.getInt("id");
        nome = json.getString("nome");
        codigo = Filme.opt(json, "codigo");
        sinopse = Filme.opt(json, "sinopse");
        elenco = Filme.opt(json, "elenco");
        direcao = Filme.opt(json, "direcao");
        duracao = Filme.opt(json, "duracao");
        genero = Filme.opt(json, "genero");
        classificacao = Filme.opt(json, "classificacao");
        dataInicio = parseDate(Filme.opt(json, "data_inicio"));
        dataFim = parseDate(Filme.opt(json, "data_fim"));
        horario = Filme.opt(json, "horario");
        imagem = Filme.opt(json, "imagem");
        // The JSON key "url" fills urlIngresso, not a generic URL field.
        urlIngresso = Filme.opt(json, "url");
        urlCompartilhamento = Filme.opt(json, "url_compartilhamento");
    }

    // Server dates are "yyyy-MM-dd"; a missing or unreadable one stays null (no period shown).
    private static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            // A new formatter is made on every call rather than shared. SimpleDateFormat is
            // lenient by default, so a month of 13 rolls over into the next year instead of
            // failing. parse(String) also stops at the end of the pattern, so trailing text such
            // as a time is ignored. The result is midnight in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Genre and age rating, "genre - rating", leaving out what is empty. */
    public String getGeneroClassificacao(Context context) {
        // context is unused; the result depends only on genero and classificacao, through the same
        // helper Filme uses.
        return Filme.generoClassificacao(genero, classificacao);
    }

    public Espetaculo(Parcel in) {
        id = in.readInt();
        codigo = in.readString();
        nome = in.readString();
        sinopse = in.readString();
        elenco = in.readString();
        direcao = in.readString();
        duracao = in.readString();
        genero = in.readString();
        classificacao = in.readString();
        // readSerializable gives back null for a date written as null, so a show without a period
        // keeps both dates null after the round trip.
        dataInicio = (Date) in.readSerializable();
        dataFim = (Date) in.readSerializable();
        horario = in.readString();
        imagem = in.readString();
        urlIngresso = in.readString();
        urlCompartilhamento = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(codigo);
        out.writeString(nome);
        out.writeString(sinopse);
        out.writeString(elenco);
        out.writeString(direcao);
        out.writeString(duracao);
        out.writeString(genero);
        out.writeString(classificacao);
        out.writeSerializable(dataInicio);
        out.writeSerializable(dataFim);
        out.writeString(horario);
        out.writeString(imagem);
        out.writeString(urlIngresso);
        out.writeString(urlCompartilhamento);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Espetaculo has its own Creator and is not one of the CreatorFactory kinds.
     */
    public static final Parcelable.Creator<Espetaculo> CREATOR = new Parcelable.Creator<Espetaculo>() {
        public Espetaculo createFromParcel(Parcel in) {
            return new Espetaculo(in);
        }

        public Espetaculo[] newArray(int size) {
            return new Espetaculo[size];
        }
    };
}
