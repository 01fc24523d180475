/*
 * Shows each filter as a multiple-choice row. The row's text comes from titulo, and its tick
 * copies filtro.selecionado on every bind. The adapter only reads the selection flags, so changing
 * a selection means updating the Filtro and redrawing the list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import app.mall.model.Amount;
import app.mall.model.Filtro;

/**
 * Rows of the floor plan's filter screen: one checked row per filter, ticked while the filter is
 * selected. A point-of-interest category shows its kind's title; other values show as written.
 */
public final class FiltroAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<Filtro> filtros;

    public FiltroAdapter(Context context, ArrayList<Filtro> filtros) {
        this.context = context;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        this.filtros = filtros != null ? filtros : new ArrayList<Filtro>();
    }

    @Override
    public int getCount() {
        return filtros.size();
    }

    @Override
    public Object getItem(int position) {
        return filtros.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        Filtro filtro = filtros.get(position);
        row.setText(titulo(filtro.valor));
        // Set on every bind because a recycled row keeps the previous filter's tick.
        row.setChecked(filtro.selecionado);
        return row;
    }

    private String titulo(String valor) {
        if (valor == null) {
            return "";
        }
        // A value matching an Amount constant's text, ignoring case, shows that kind's title
        // resource instead of the raw text.
        for (Amount amount : Amount.values()) {
            if (amount.toString().equalsIgnoreCase(valor)) {
                return context.getString(amount.getTitleResource());
            }
        }
        // Otherwise only the first letter is upper-cased, for example "cinema" becomes "Cinema".
        // This branch assumes the value is not empty.
        return valor.substring(0, 1).toUpperCase() + valor.substring(1);
    }
}
