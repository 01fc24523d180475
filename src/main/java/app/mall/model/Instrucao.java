/*
 * Plain holder, filled by setting its public fields and then passed between screens as a
 * Parcelable. Fields left unset stay 0 or false. writeToParcel and the Parcel constructor handle
 * the fields in the same order. mostrarCancelar travels as 1 or 0 and reads back as true for any
 * nonzero value.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One page of an instructions pager (InstrucoesActivity): its position, the resource ids of its
 * picture, title, description and background colour, and whether the cancel button shows.
 */
public final class Instrucao implements Parcelable {

    public int indice;
    public int imagem;
    public int titulo;
    public int descricao;
    public int corFundo;
    public int tipoImagem;
    public boolean mostrarCancelar;

    public Instrucao() {
    }

    public Instrucao(Parcel in) {
        indice = in.readInt();
        imagem = in.readInt();
        titulo = in.readInt();
        descricao = in.readInt();
        corFundo = in.readInt();
        tipoImagem = in.readInt();
        // Any nonzero int counts as true, matching the 1 that writeToParcel writes for true.
        mostrarCancelar = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(indice);
        out.writeInt(imagem);
        out.writeInt(titulo);
        out.writeInt(descricao);
        out.writeInt(corFundo);
        out.writeInt(tipoImagem);
        out.writeInt(mostrarCancelar ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Instrucao> CREATOR = new Parcelable.Creator<Instrucao>() {
        public Instrucao createFromParcel(Parcel in) {
            return new Instrucao(in);
        }

        public Instrucao[] newArray(int size) {
            return new Instrucao[size];
        }
    };
}
