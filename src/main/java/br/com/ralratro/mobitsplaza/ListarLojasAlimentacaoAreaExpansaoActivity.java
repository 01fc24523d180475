/*
 * Food list for the expansion area. getArea returns the intent area only when it equals the
 * expansion food area string, and null otherwise; that value reaches the request, the cache
 * queries and the fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class ListarLojasAlimentacaoAreaExpansaoActivity extends ListarLojasAlimentacaoActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void atualizarTituloActionBar() {
        if (area != null && area.length() > 0 && getString(R.string.area_alimentacao_expansao).equals(area))
            setActionBarTitle(getString(R.string.actionbar_alimentacao_expansao));
    }

    @Override
    public final String getArea() {
        if (getString(R.string.area_alimentacao_expansao).equals(area)) {
            return area;
        } else {
            return null;
        }
    }
}
