package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

/**
 * One filter of the floor plan: the store kinds "loja" and "alimentacao", or a point-of-interest
 * category. A new filter starts selected. As a Comparator it orders "loja" first, then
 * "alimentacao", then the categories alphabetically (ignoring case); equal values are one filter,
 * which is how the floor plan's TreeSet drops duplicates and why it can read the store kinds at
 * indexes 0 and 1.
 */
public final class Filtro implements Parcelable, Comparator<Filtro> {

    public String valor;
    public boolean selecionado = true;

    public Filtro() {
    }

    public Filtro(String valor) {
        this.valor = valor;
    }

    private static int rank(String valor) {
        if ("loja".equalsIgnoreCase(valor)) {
            return 0;
        }
        if ("alimentacao".equalsIgnoreCase(valor)) {
            return 1;
        }
        return 2;
    }

    @Override
    public int compare(Filtro a, Filtro b) {
        int ra = rank(a.valor);
        int rb = rank(b.valor);
        if (ra != rb) {
            return ra - rb;
        }
        return String.valueOf(a.valor).compareToIgnoreCase(String.valueOf(b.valor));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(valor);
        dest.writeInt(selecionado ? 1 : 0);
    }

    public static final Creator<Filtro> CREATOR = new Creator<Filtro>() {
        @Override
        public Filtro createFromParcel(Parcel in) {
            Filtro filtro = new Filtro(in.readString());
            filtro.selecionado = in.readInt() == 1;
            return filtro;
        }

        @Override
        public Filtro[] newArray(int size) {
            return new Filtro[size];
        }
    };
}
