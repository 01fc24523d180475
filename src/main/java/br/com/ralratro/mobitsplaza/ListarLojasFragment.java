/*
 * Builds a sectioned store list once, in onCreate, from its arguments. Stores are read by
 * buscarLojas (the lojas table by default), filtered by name, grouped into SecaoBuilder sections
 * for the sort order and wrapped in a StoreListAdapter. An initial flat position is computed and
 * applied on the first onResume. A click logs an analytics event through the host activity and
 * opens LojaActivity with the store. The click handler casts the host to ListarLojasActivity.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.StoreListAdapter;
import app.data2.LojaColumns;
import app.mall.model.Floor;
import app.mall.model.Store;
import app.shop.BenefitLoadCallback;
import ui.OnLojaSelectedListener;
import app.utils.SecaoBuilder;
import sort.SortComparator;

import database.DatabaseHelper;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListarLojasFragment extends RalratroPlazaListFragment {
    private StoreListAdapter adapter;
    private ArrayList<SecaoBuilder> secoes;
    /**
     * Flat adapter position of the initial store, counting one row per section header and one per
     * store.
     */
    private int posicaoInicial;
    /**
     * Store from the "loja" argument; when absent, it becomes the first store of the first
     * section.
     */
    private Store lojaInicial;
    /**
     * Ensures the initial selection is applied only on the first resume, so later resumes keep the
     * user's scroll position.
     */
    private boolean primeiraVezResume;
    private OnLojaSelectedListener mListener;

    /**
     * Alphabetic grouping is delegated to SecaoBuilder. Any order other than alphabetic or floor
     * uses the category branch.
     */
    private ArrayList<SecaoBuilder> ordenarLojas(final ArrayList<Store> lojas, int tipoOrdenacao) {
        ArrayList<SecaoBuilder> secoes;
        if (tipoOrdenacao == getResources().getInteger(R.integer.tipo_ordenacao_alfabetica)) {
            secoes = SecaoBuilder.porOrdemAlfabetica(lojas);
        } else if (tipoOrdenacao == getResources().getInteger(R.integer.tipo_ordenacao_piso)) {
            // Floors are HashMap keys, so the grouping relies on Floor's equals and hashCode. A
            // store listed on two floors is added to both sections.
            HashMap<Floor, ArrayList<Store>> lojaPorPiso = new HashMap<>();
            ArrayList<Store> lojasOrdenadas = new ArrayList<>(lojas);
            Collections.sort(lojasOrdenadas, new SortComparator(6));
            for (Store loja : lojasOrdenadas) {
                for (Floor piso : loja.floors) {
                    if (!lojaPorPiso.containsKey(piso)) {
                        lojaPorPiso.put(piso, new ArrayList<Store>());
                    }
                    lojaPorPiso.get(piso).add(loja);
                }
            }

            Iterator it = lojaPorPiso.entrySet().iterator();
            List<Floor> pisos = new ArrayList<Floor>();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                pisos.add((Floor) pair.getKey());
            }
            // HashMap order is arbitrary, so the floor keys are sorted before the sections are
            // built; each section is titled with the floor name.
            Collections.sort(pisos, new SortComparator(7));
            secoes = new ArrayList<SecaoBuilder>();
            for (Floor piso : pisos) {
                secoes.add(new SecaoBuilder(piso.name, lojaPorPiso.get(piso)));
            }
        } else {
            secoes = new ArrayList<SecaoBuilder>();
            ArrayList<Store> lojasOrdenadas = new ArrayList<>(lojas);
            Collections.sort(lojasOrdenadas, new SortComparator(4));
            SecaoBuilder categoriaLojaAtual = null;
            for (Store loja : lojasOrdenadas) {
                // A new section starts whenever the segment differs from the previous store, so
                // the sort must put equal segments together. For example, segments A, A, B give
                // sections A with 2 stores and B with 1.
                if (categoriaLojaAtual == null || !categoriaLojaAtual.titulo.equals(loja.segment)) {
                    categoriaLojaAtual = new SecaoBuilder(loja.segment);
                    secoes.add(categoriaLojaAtual);
                }
                categoriaLojaAtual.lojas.add(loja);
            }
        }
        return secoes;
    }

    /**
     * Walks sections in order, adding 1 for each header and 1 for each store until equals matches.
     * With sections A(s1, s2) and B(s3), finding s3 gives 4. No match returns 0. On a match
     * lojaInicial is replaced by the list's own instance.
     */
    private int buscarPosicaoInicial() {
        int indice = -1;
        boolean encontrou = false;
        for (SecaoBuilder secao : secoes) {
            indice++;
            for (Store loja : secao.lojas) {
                indice++;
                if (loja.equals(lojaInicial)) {
                    lojaInicial = loja;
                    encontrou = true;
                    break;
                }
            }
            if (encontrou) {
                break;
            }
        }
        return (encontrou) ? indice : 0;
    }

    /**
     * Default data source: reads distinct rows from the lojas table with the matching flag (1 or
     * 0) and area, and turns each row into a Store with BenefitLoadCallback.readStore.
     */
    public ArrayList<Store> buscarLojas(boolean isAlimentacao, String area) {
        SQLiteDatabase db = DatabaseHelper.getInstance(requireActivity().getApplicationContext()).getWritableDatabase();
        Cursor cursor = null;
        try {
            if (false) {
                throw (ErroAoListarEntidadesException) null;
            }

            String[] colunas = LojaColumns.COLUNAS;

            String selecao = "is_alimentacao=? AND area=?";

            String[] selecaoParametros = new String[]{
                    Integer.valueOf(isAlimentacao ? 1 : 0).toString(),
                    area
            };

            try {
                cursor = db.query(
                        true, "lojas",
                        colunas, selecao, selecaoParametros,
                        null, null, null, null);
            } catch (SQLException e) {
            }
            ArrayList<Store> listaLojasNovas = new ArrayList<Store>();
            if (cursor.moveToFirst()) {
                do {
                    Store loja = BenefitLoadCallback.readStore(cursor);
                    listaLojasNovas.add(loja);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return listaLojasNovas;
        } catch (ErroAoListarEntidadesException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps stores whose name contains the search text, ignoring case in the default locale;
     * "casa" matches "Minha Casa". The list from buscarLojas is cleared and refilled in place, and
     * a null search returns it unchanged.
     */
    private ArrayList<Store> filtrar(boolean isAlimentacao, String area, String busca) {
        ArrayList<Store> lojas = buscarLojas(isAlimentacao, area);
        if (busca != null) {
            ArrayList<Store> lojasFiltradas = new ArrayList<>();
            for (Store loja : lojas) {
                if (loja.name.toLowerCase(Locale.getDefault()).contains(busca.toLowerCase(Locale.getDefault())))
                    lojasFiltradas.add(loja);
            }
            lojas.clear();
            lojas.addAll(lojasFiltradas);
        }
        return lojas;
    }

    /**
     * Overridable hook so subclasses can supply another adapter for the same sections.
     */
    public StoreListAdapter getLojasAdapter(Context context, ArrayList<SecaoBuilder> secoes) {
        return new StoreListAdapter(context, secoes);
    }

    @Override
    public void onAttach(Context activity) {
        // The host must implement OnLojaSelectedListener; otherwise a ClassCastException naming
        // the host is thrown.
        super.onAttach(activity);
        try {
            mListener = (OnLojaSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(io.flutter.plugins.camerax.c_2.e(activity, new StringBuilder(), " deve implementar OnLojaSelectedListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is loaded and no adapter is set.
        Bundle args = getArguments();
        if (args != null) {
            boolean isAlimentacao = args.getBoolean("alimentacao");
            String area = args.getString("area");
            int tipoOrdenacao = args.getInt("ordenacao");
            ArrayList<Store> lojas = filtrar(isAlimentacao, area, args.getString("busca"));
            secoes = ordenarLojas(lojas, tipoOrdenacao);
            adapter = getLojasAdapter(getActivity(), secoes);
            lojaInicial = args.getParcelable("loja");
            if (lojaInicial != null) {
                posicaoInicial = buscarPosicaoInicial();
            } else {
                posicaoInicial = 0;
                if (!secoes.isEmpty()) {
                    lojaInicial = secoes.get(0).lojas.get(0);
                }
            }
            primeiraVezResume = true;

            listar();
        }
    }

    public void listar() {
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_lojas_frag, container, false);
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setScrollingCacheEnabled(false);
        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Store loja = (Store) adapter.getItem(position);
        ListarLojasActivity listener = (ListarLojasActivity) mListener;
        Bundle analytics = new Bundle();
        analytics.putString("categoria", listener.truncate(listener.getString(R.string.ga_loja)));
        analytics.putString("item_id", listener.truncate(String.valueOf(loja.storeId)));
        analytics.putString("item_nome", listener.truncate(loja.name));
        analytics.putString("area", listener.truncate(listener.getAreaKey()));
        listener.analytics.logEvent(analytics, "selecionar_item_na_lista");
        Intent intent = new Intent(listener.getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass());
        intent.putExtra("loja", loja);
        listener.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Single-choice mode is set on every resume, but the stored position is selected only the
        // first time.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (primeiraVezResume) {
            primeiraVezResume = false;
            setSelection(posicaoInicial);
        }
    }
}
