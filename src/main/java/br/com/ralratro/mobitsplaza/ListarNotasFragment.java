/*
 * Shows the receipts passed in "notas" in an ExpandableHeightGridView. The arguments are read in
 * onCreate, the grid is found in onCreateView, and the adapter is attached in onViewCreated, once
 * both the list and the grid exist. The grid is set to expanded, and taps go to
 * ItemClickListener(4, this).
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.ralratro.mobitsplaza.componente.ExpandableHeightGridView;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Receipt2;

import java.util.ArrayList;

import app.adapter.NoteAdapter;

public class ListarNotasFragment extends RalratroPlazaFragment {

    private NoteAdapter adapter;

    private ExpandableHeightGridView gridview;

    /**
     * Stays null when the fragment has no arguments.
     */
    ArrayList<Receipt2> notas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            notas = args.getParcelableArrayList("notas");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.lista_notas_frag, container, false);
        gridview = (ExpandableHeightGridView) v.findViewById(R.id.gridview);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A fresh adapter is built each time the view is created, over the same list read in
        // onCreate.
        adapter = new NoteAdapter(getActivity(), notas);
        gridview.setAdapter(adapter);
        gridview.setExpanded(true);
        gridview.setOnItemClickListener(new ItemClickListener(4, this));

    }

}
