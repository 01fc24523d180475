/*
 * Displays the grouped favorite stores in a single-choice list and passes taps to the hosting
 * ListarFavoritosActivity. The sections arrive in the arguments under secoes, along with an
 * optional loja that the adapter marks as selected. A tap writes the activity's lojaPendente,
 * lojaSelecionada, lojaLoader and progressDialog fields and starts the request. Its answer arrives
 * in the activity's conexao callbacks.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.FavoritosAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Store;

import app.request.MallDataRequest;

import sessao.SessaoUtil;

import app.ui2.DialogCancelDispatcher;
import app.ui2.OnFavoritoSelecionadoListener;

import app.utils.SecaoBuilder;

public class ListarFavoritosFragment extends RalratroPlazaListFragment {
    private FavoritosAdapter adapter;
    private Store lojaInicial;
    private OnFavoritoSelecionadoListener mListener;

    /**
     * Public and overridable, so a subclass can return a different FavoritosAdapter for the same
     * sections.
     */
    public FavoritosAdapter getFavoritosAdapter(Context context, ArrayList<SecaoBuilder> secoes) {
        return new FavoritosAdapter(context, secoes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnFavoritoSelecionadoListener, or attaching fails with a
            // ClassCastException.
            this.mListener = (OnFavoritoSelecionadoListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(io.flutter.plugins.camerax.c_2.e(context, new StringBuilder(), " must implement OnFavoritoSelecionadoListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<SecaoBuilder> extraListaFavoritos = null;
        Bundle args = getArguments();
        if (args != null) {
            extraListaFavoritos = args.getParcelableArrayList("secoes");
            this.lojaInicial = (Store) args.getParcelable("loja");
        }
        this.adapter = getFavoritosAdapter(getActivity(), extraListaFavoritos);
        FavoritosAdapter favoritosAdapter = this.adapter;
        Store loja = this.lojaInicial;
        favoritosAdapter.lojaSelecionada = loja;
        this.adapter.notifyDataSetChanged();
        // The adapter is attached only when at least one section arrived; with null or empty
        // sections the list gets no adapter.
        if (extraListaFavoritos != null && extraListaFavoritos.size() > 0) {
            this.adapter.secoes = extraListaFavoritos;
            listar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_favoritos_frag, container, false);
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        lv.setScrollingCacheEnabled(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Value 1 is ListView's single-choice mode, applied again on every resume.
        getListView().setChoiceMode(1);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Store loja = (Store) this.adapter.getItem(position);
        // The listener is cast to the concrete activity because the fields written below belong to
        // that activity, not to the interface.
        ListarFavoritosActivity listarFavoritosActivity = (ListarFavoritosActivity) this.mListener;

        listarFavoritosActivity.lojaPendente = loja;
        listarFavoritosActivity.lojaSelecionada = loja;
        // The progress dialog is shown after the request starts; cancelling it hands code 8 and
        // the activity to DialogCancelDispatcher.
        listarFavoritosActivity.lojaLoader = new MallDataRequest(listarFavoritosActivity, loja, SessaoUtil.getSessionToken(listarFavoritosActivity), 2);
        listarFavoritosActivity.lojaLoader.execute();
        listarFavoritosActivity.progressDialog = ProgressDialog.show(listarFavoritosActivity, null, listarFavoritosActivity.getString(R.string.carregando), true);
        listarFavoritosActivity.progressDialog.setCancelable(true);
        listarFavoritosActivity.progressDialog.setOnCancelListener(new DialogCancelDispatcher(8, listarFavoritosActivity));
    }

    public void listar() {
        setListAdapter(this.adapter);
    }
}
