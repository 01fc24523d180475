/*
 * Lists the movies passed in the filmes argument and opens the detail screen for the one tapped.
 * An optional posicaoInicial argument highlights a row in the adapter. The list scrolls to that
 * row on the first resume only, which primeiraVezResume tracks. A tap logs an analytics event
 * through the host ListarFilmesActivity and then starts the movie screen with the chosen Filme.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.FilmesAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Filme;

import app.ui2.OnFilmeSelecionadoListener;

public class ListarFilmesFragment extends RalratroPlazaListFragment {
    private FilmesAdapter adapter;
    private OnFilmeSelecionadoListener mListener;
    /**
     * -1 means no initial selection, but only when arguments exist; with no arguments this keeps
     * the int default 0, so row 0 is highlighted and scrolled to.
     */
    private int posicaoInicial;
    /**
     * Makes the scroll to posicaoInicial happen once, not every time the fragment resumes.
     */
    private boolean primeiraVezResume;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.mListener = (OnFilmeSelecionadoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(io.flutter.plugins.camerax.c_2.e(context, new StringBuilder(), " must implement OnFilmeSelecionadoListener"));
        }
    }

    public FilmesAdapter getFilmesAdapter(ArrayList<Filme> filmes) {
        return new FilmesAdapter(getActivity(), filmes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        ArrayList<Filme> extraListaFilmes = null;
        if (args != null) {
            extraListaFilmes = args.getParcelableArrayList("filmes");
            this.posicaoInicial = args.getInt("posicaoInicial", -1);
        }
        this.adapter = getFilmesAdapter(extraListaFilmes);
        // Only a real position updates the adapter's highlighted row.
        if (this.posicaoInicial != -1) {
            this.adapter.posicaoSelecionada = this.posicaoInicial;
            this.adapter.notifyDataSetChanged();
        }
        this.primeiraVezResume = true;
        listar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_filmes_frag, container, false);
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        lv.setScrollingCacheEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Single-choice mode, applied again on each resume.
        getListView().setChoiceMode(1);
        if (this.primeiraVezResume) {
            if (this.posicaoInicial != -1) {
                setSelection(this.posicaoInicial);
            }
            this.primeiraVezResume = false;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Reads the adapter's own list, so position indexes the same data the rows were built
        // from.
        Filme f = (Filme) this.adapter.filmes.get(position);
        ListarFilmesActivity listarFilmesActivity = (ListarFilmesActivity) this.mListener;
        Bundle parametros = new Bundle();
        // Both the category and the movie name go through the activity's truncate before the
        // selecionar_item_na_lista event is logged.
        parametros.putString("categoria", listarFilmesActivity.truncate(listarFilmesActivity.getString(R.string.ga_filme)));
        parametros.putString("item_nome", listarFilmesActivity.truncate(f.nome));
        listarFilmesActivity.analytics.logEvent(parametros, "selecionar_item_na_lista");
        // The target class is resolved at run time through obterActivity; this screen does not
        // wait for a result.
        Intent mostrarFilmeIntent = new Intent(listarFilmesActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(FilmeActivity.class).getClass());
        mostrarFilmeIntent.putExtra("filme", f);
        listarFilmesActivity.startActivity(mostrarFilmeIntent);
    }

    public void listar() {
        setListAdapter(this.adapter);
    }
}
