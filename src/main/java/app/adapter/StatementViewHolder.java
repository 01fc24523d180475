/*
 * Keeps the date and amount views of a statement cell, looked up once per inflated cell for
 * StatementListAdapter.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class StatementViewHolder {
    public final TextView exitDate;
    public final TextView tariff;

    public StatementViewHolder(final View view) {
        this.exitDate = (TextView) view.findViewById(R.id.extrato_lista_celula_data_saida);
        this.tariff = (TextView) view.findViewById(R.id.extrato_lista_celula_tarifa);
    }
}
