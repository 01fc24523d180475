/*
 * Shows the floor-plan filters as a list where each tap flips one filter's selecionado flag. The
 * filters come from the filtrar argument. After each change, the host
 * ListarFiltrosDaPlantaActivity refreshes its select-all title. reload swaps in a new adapter when
 * the host changes every filter at once.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.adapter.FiltroAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Filtro;

import app.ui2.OnFiltroSelecionadoListener;

public class ListarFiltrosDaPlantaFragment extends RalratroPlazaListFragment {
    private FiltroAdapter adapter;
    private OnFiltroSelecionadoListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnFiltroSelecionadoListener, or attaching throws a
            // ClassCastException.
            this.mListener = (OnFiltroSelecionadoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(io.flutter.plugins.camerax.c_2.e(context, new StringBuilder(), " must implement OnFilmeSelecionadoListener"));
        }
    }

    public FiltroAdapter getFiltroAdapter(ArrayList<Filtro> filtros) {
        return new FiltroAdapter(getActivity(), filtros);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<Filtro> extraFiltros = null;
        if (args != null) {
            int i = ListarFiltrosDaPlantaActivity.defaultFilter;
            extraFiltros = args.getParcelableArrayList("filtrar");
        }
        this.adapter = getFiltroAdapter(extraFiltros);
        listar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_filtro_frag, container, false);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Toggles the flag on the adapter's own object; for example, an unchecked filter becomes
        // checked, and a second tap unchecks it.
        Filtro filtro = (Filtro) this.adapter.filtros.get(position);
        BaseAdapter adapter = this.adapter;
        ListarFiltrosDaPlantaActivity activity = (ListarFiltrosDaPlantaActivity) this.mListener;
        filtro.selecionado ^= true;
        // The activity's title is refreshed before the list redraws, keeping the menu in step with
        // the flags.
        activity.atualizarTituloSelecionarTodos();
        adapter.notifyDataSetChanged();
    }

    public void listar() {
        setListAdapter(this.adapter);
    }

    /**
     * Builds a fresh adapter rather than notifying the old one, so the rows afterwards show the
     * list passed in.
     */
    public void reload(ArrayList<Filtro> filtrar) {
        this.adapter = getFiltroAdapter(filtrar);
        setListAdapter(this.adapter);
    }
}
