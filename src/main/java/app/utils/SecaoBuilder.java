package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.mall.model.Store;

import sort.SortComparator;

/**
 * A titled section of a store list. porOrdemAlfabetica and agrupar sort the stores by name and
 * open a section at each new initial (accents dropped, upper case; anything that is not a letter
 * goes under "#"). Sections travel between screens as Parcelables.
 */
public final class SecaoBuilder implements Parcelable {

    public String titulo;
    public ArrayList<Store> lojas;

    public SecaoBuilder(String titulo) {
        this(titulo, new ArrayList<Store>());
    }

    public SecaoBuilder(String titulo, ArrayList<Store> lojas) {
        this.titulo = titulo;
        this.lojas = lojas;
    }

    private static String inicial(String nome) {
        if (nome == null || nome.trim().isEmpty()) {
            return "#";
        }
        String letra = Normalizer.normalize(nome.trim().substring(0, 1), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toUpperCase(Locale.ROOT);
        return letra.length() == 1 && Character.isLetter(letra.charAt(0)) ? letra : "#";
    }

    public static ArrayList<SecaoBuilder> porOrdemAlfabetica(ArrayList<Store> lojas) {
        ArrayList<Store> ordenadas = new ArrayList<>(lojas);
        Collections.sort(ordenadas, new SortComparator(6));
        ArrayList<SecaoBuilder> secoes = new ArrayList<>();
        SecaoBuilder atual = null;
        for (Store loja : ordenadas) {
            String letra = inicial(loja.name);
            if (atual == null || !atual.titulo.equals(letra)) {
                atual = new SecaoBuilder(letra);
                secoes.add(atual);
            }
            atual.lojas.add(loja);
        }
        return secoes;
    }

    /** The favourites' sections: the same alphabetical grouping as the store list. */
    public static ArrayList<SecaoBuilder> agrupar(ArrayList<Store> lojas) {
        return porOrdemAlfabetica(lojas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titulo);
        dest.writeTypedList(lojas);
    }

    public static final Creator<SecaoBuilder> CREATOR = new Creator<SecaoBuilder>() {
        @Override
        public SecaoBuilder createFromParcel(Parcel in) {
            String titulo = in.readString();
            return new SecaoBuilder(titulo, in.createTypedArrayList(Store.CREATOR));
        }

        @Override
        public SecaoBuilder[] newArray(int size) {
            return new SecaoBuilder[size];
        }
    };
}
