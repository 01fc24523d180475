/*
 * Applies the sort order picked from a list dialog on ListarLojasActivity. The tapped row index is
 * mapped through choices to a sort code, stored in ordenacao, and reapplied with the current
 * search text, or with null when there is no search view.
 */
package app.ui2;

import android.content.DialogInterface;

import androidx.appcompat.widget.SearchView;

import br.com.ralratro.mobitsplaza.ListarLojasActivity;

public final class ListarLojasChoiceListener implements DialogInterface.OnClickListener {
    public final ListarLojasActivity activity;
    public final int[] choices;

    public ListarLojasChoiceListener(ListarLojasActivity activity, int[] opcoesFiltroComDeep) {
        this.activity = activity;
        this.choices = opcoesFiltroComDeep;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the row index, so choices needs one entry per row. For example, choices {3, 7}
        // and a tap on row 1 give sort code 7.
        int _filtroEspecial = this.choices[which];
        String _strBusca = null;
        this.activity.ordenacao = _filtroEspecial;
        SearchView sv = this.activity.searchView;

        if (sv != null) {
            _strBusca = sv.getQuery().toString();
        }

        this.activity.atualizarOrdenacao(_filtroEspecial, _strBusca);
    }
}
