/*
 * Reads the stores from the "lojas" argument instead of the database, returning a shallow clone or
 * an empty list. filtrar clears and refills the returned list, so the argument list stays intact.
 */
package br.com.ralratro.mobitsplaza;

import app.mall.model.Store;

import java.util.ArrayList;

public class ListarLojasComTagFragment extends ListarLojasFragment {

    @Override
    public ArrayList<Store> buscarLojas(boolean isAlimentacao, String area) {
        ArrayList<Store> lojas = (getArguments().getParcelableArrayList("lojas") != null) ? (ArrayList<Store>) getArguments().getParcelableArrayList("lojas").clone() : new ArrayList<Store>();
        return lojas;
    }
}
