/*
 * Lists the stores for a tag taken from the intent, keeping them in memory instead of the
 * database. carregarLojas sends a TagRequest. salvarLojas keeps the result in lojas, and
 * criarFragmentoLista passes that list to ListarLojasComTagFragment as a parcelable argument. The
 * title comes from a string resource named after the tag.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.mall.model.Store;
import app.request.TagRequest;
import app.ui2.DialogCancelDispatcher;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import java.util.ArrayList;

public class ListarLojasComTagActivity extends ListarLojasActivity {
    public TagRequest loader2;
    /**
     * Last non-empty result; stays null until a load succeeds and serves as the offline fallback.
     */
    public ArrayList lojas;
    public String tag;

    @Override
    public final String getAreaKey() {
        return tag;
    }

    @Override
    public final void carregarLojas() {
        loader2 = new TagRequest(this, tag, SessaoUtil.getSessionToken(this));
        loader2.execute();

        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        // Cancelling the dialog hands code 11 to DialogCancelDispatcher, unlike the base list's
        // 10.
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(11, this));
    }

    @Override
    public final void criarFragmentoLista(int ordenacao, String busca) {
        ListarLojasComTagFragment lista = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasComTagFragment.class);
        Bundle args = new Bundle();
        args.putString("area", getArea());
        args.putBoolean("alimentacao", false);
        args.putInt("ordenacao", ordenacao);
        args.putString("busca", busca);
        // The fragment reads its stores from this argument instead of the database, so the list
        // must be set before atualizarOrdenacao runs.
        args.putParcelableArrayList("lojas", lojas);
        lista.setArguments(args);

        FragmentManager gerenciador = getSupportFragmentManager();
        FragmentTransaction atualizador = gerenciador.beginTransaction();
        atualizador.replace(R.id.lojas_lista_frag, lista);
        atualizador.commitAllowingStateLoss();
    }

    @Override
    public final void mostrarListaLocal(boolean isAlimentacao) {
        // Uses only the in-memory list. A null list shows the no-internet view; a non-null empty
        // list leaves the screen unchanged.
        if (lojas != null) {
            if (lojas.size() > 0) {
                atualizarOrdenacao(ordenacao, null);
            }
        } else {
            showNoInternet(R.id.lojas_wrapper_layout);
        }
    }

    @Override
    public final void salvarLojas(final ArrayList<Store> listaLojas) {
        // Nothing is written to the database. An empty result leaves lojas unchanged and shows the
        // empty state.
        if (!listaLojas.isEmpty()) {
            lojas = listaLojas;
            atualizarOrdenacao(ordenacao, null);
        } else {
            bindEmptyView();
            showEmptyState(R.id.lojas_wrapper_layout);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The tag must be read before super.onCreate, because the parent's onCreate calls
        // carregarLojas, which builds the TagRequest from it.
        if (getIntent() != null) {
            this.tag = getIntent().getStringExtra("tag");
        }
        super.onCreate(savedInstanceState);
        // Hyphens become underscores to form the resource name; for example, tag "moda-feminina"
        // looks up actionbar_moda_feminina.
        String areaKey = this.tag.replace("-", "_");
        setActionBarTitle(getString(getResources().getIdentifier("actionbar_" + areaKey, "string", getPackageName())));
    }
}
