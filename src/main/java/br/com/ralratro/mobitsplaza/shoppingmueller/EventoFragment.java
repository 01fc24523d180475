/*
 * Fills an event detail header's date line. When getDataInicioFormatada returns "?", only the
 * formatted dataInicio is shown; otherwise R.string.periodo is filled with the formatted dataFim
 * and dataInicio. Either text is lowercased.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import util.DateUtils;

import android.view.View;
import android.widget.TextView;

import java.text.ParseException;

public class EventoFragment extends br.com.ralratro.mobitsplaza.EventoFragment {

    @Override
    public final void preencherCabecalho(View event) {
        TextView txtData = (TextView) event.findViewById(R.id.evento_data);

        try {

            if (evento.getDataInicioFormatada().equals("?")) {

                txtData.setText(DateUtils.formatDate(evento.dataInicio).toLowerCase());

            } else {

                txtData.setText(getString(R.string.periodo, DateUtils.formatDate(evento.dataFim), DateUtils
                        .formatDate(evento.dataInicio)).toLowerCase());
            }

        } catch (ParseException e) {

            // On a ParseException the date text is left unchanged.
            e.printStackTrace();
        }
    }

}
