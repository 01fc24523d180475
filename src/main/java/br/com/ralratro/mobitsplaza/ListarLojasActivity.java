/*
 * Shows the mall's store list for one area and keeps a local copy of it in the database. onCreate
 * reads the area from the intent, picks the starting sort order and calls carregarLojas, which
 * starts a StoresRequest and shows a cancelable progress dialog. On success, salvarLojas replaces
 * the stored rows for this area and food flag and calls atualizarOrdenacao. On connection error
 * codes the stored rows are shown through mostrarListaLocal. atualizarOrdenacao rebuilds the
 * ListarLojasFragment, which reads the rows itself, then logs the sort order and sets the
 * subtitle. Subclasses change the area, food flag, data source or fragment by overriding these
 * hooks.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Store;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest2;
import app.request.StoresRequest;
import app.drawer.LinkSpan;
import app.shop.BenefitLoadCallback;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.ListarLojasChoiceListener;
import ui.OnLojaSelectedListener;
import snackbar.SnackbarHelper;
import analytics.Analytics;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoExcluirEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;

public class ListarLojasActivity extends BaseActivity
        implements ConexaoListener, OnLojaSelectedListener {

    /**
     * Store DAO created in onCreate; salvarLojas also uses its database directly for the delete
     * and the transaction.
     */
    public BenefitLoadCallback lojaDao;
    /**
     * Area from the intent extra "area"; stays null when the extra is missing or empty. The base
     * getArea ignores it, but the title check and the expansion subclasses use it.
     */
    public String area;
    /**
     * Request in flight; onDestroy cancels it and clears the reference.
     */
    public ShoppingRequest2 loader;
    /**
     * Created by carregarLojas; both connection callbacks call isShowing on it without a null
     * check, so they expect a load to have started first.
     */
    public ProgressDialog progressDialog;
    /**
     * Set in onCreateOptionsMenu together with searchView; both stay null until the menu is built,
     * which is why the callbacks test searchView for null.
     */
    public MenuItem searchMenuItem;
    public SearchView searchView;
    /**
     * Current sort order as a resource integer. Any value other than the alphabetic or floor one
     * is treated as category. Search, reload and the fallback path all reuse it.
     */
    public int ordenacao;

    /**
     * Selects which rows are used: false reads and writes rows with is_alimentacao=0, and the food
     * subclass returns true for rows with 1.
     */
    public boolean isAlimentacao() {
        return false;
    }

    /**
     * Area passed to the request, the cache queries and the fragment. Here it is always the
     * default store area string, whatever the intent carried.
     */
    public String getArea() {
        return getString(R.string.area_loja_padrao);
    }

    /**
     * Key sent to analytics for the screen and for events; defaults to the area, and the tag
     * subclass returns its tag instead.
     */
    public String getAreaKey() {
        return getArea();
    }

    @Override
    public final int getNavigationType() {
        return super.getNavigationType();
    }

    @Override
    public int getEmptyImageResource() {
        return 2131231540;
    }

    @Override
    public final int getEmptyTextResource() {
        return R.string.sem_loja;
    }

    /**
     * The title changes only when the intent area equals the expansion store area string; in every
     * other case the title is left as it is.
     */
    public void atualizarTituloActionBar() {
        if (area != null && area.length() > 0 && getString(R.string.area_loja_expansao).equals(area))
            setActionBarTitle(getString(R.string.actionbar_lojas_expansao));
    }

    /**
     * The request is started before the dialog is shown. Cancelling the dialog hands code 10 and
     * this activity to DialogCancelDispatcher. The result arrives in conexaoRetornouComSucesso or
     * conexaoRetornouComErro.
     */
    public void carregarLojas() {
        loader = new StoresRequest(this, isAlimentacao(), getArea(), SessaoUtil.getSessionToken(ListarLojasActivity.this));
        loader.execute();

        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(10, this));
    }

    /**
     * Counts cached rows for the area and the given flag; the flag is the argument, not
     * isAlimentacao(). A listing exception counts as zero rows, so the no-internet view is shown.
     * With at least one row, the fragment is rebuilt and reads those rows itself.
     */
    public void mostrarListaLocal(boolean isAlimentacao) {
        int qtdLojas = 0;
        try {
            Cursor lojasLista = lojaDao.queryStoresByArea(getArea(), isAlimentacao);
            qtdLojas = lojasLista.getCount();
            lojasLista.close();
        } catch (ErroAoListarEntidadesException e) {
            e.printStackTrace();
        }
        if (qtdLojas > 0) {
            atualizarOrdenacao(ordenacao, null);
        } else {
            showNoInternet(R.id.lojas_wrapper_layout);
        }
    }

    /**
     * Replaces the cache for this area and flag. For a food list in area X, rows with
     * is_alimentacao=1 and area=X are deleted first. Then each received store is updated if
     * buscarPorId still finds its id, or inserted otherwise.
     */
    public void salvarLojas(final ArrayList<Store> listaLojas) {
        // Stays true when the delete succeeds. It becomes false only when
        // ErroAoExcluirEntidadeException is caught; then nothing is written and a connection error
        // snackbar is shown.
        boolean erro = true;
        try {
            if (false) {
                throw (ErroAoExcluirEntidadeException) null;
            }
            String[] parametros = new String[]{
                    Integer.valueOf(isAlimentacao() ? 1 : 0).toString(),
                    getArea()
            };
            ((SQLiteDatabase) lojaDao._mainController).delete("lojas", "is_alimentacao=? AND area=?", parametros);
        } catch (ErroAoExcluirEntidadeException e) {
            e.printStackTrace();
            erro = false;
        }
        if (erro) {
            ((SQLiteDatabase) lojaDao._mainController).beginTransaction();
            try {
                for (Store loja : listaLojas) {
                    try {
                        if (false) {
                            throw (ErroAoBuscarEntidadeException) null;
                        }
                        if (lojaDao.findStoreById(loja.storeId) != null) {
                            lojaDao.updateStore(loja);
                        } else {
                            lojaDao.insertStore(loja);
                        }
                    } catch (ErroAoBuscarEntidadeException e) {
                        e.printStackTrace();
                    }
                }
                ((SQLiteDatabase) lojaDao._mainController).setTransactionSuccessful();
            } finally {
                ((SQLiteDatabase) lojaDao._mainController).endTransaction();
            }
            // An empty server list leaves the cache empty for this area, so the empty state is
            // shown instead of a fragment.
            if (!listaLojas.isEmpty()) {
                atualizarOrdenacao(ordenacao, null);
            } else {
                bindEmptyView();
                showEmptyState(R.id.lojas_wrapper_layout);
            }
        } else {
            SnackbarHelper.make(findViewById(R.id.lista_lojas_layout), R.string.erro_conexao_inesperado, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Passes area, food flag, sort order and search text to the fragment; null search means no
     * filter. The fragment loads and groups its stores in its own onCreate. Each call builds a new
     * fragment for the lojas_lista_frag container.
     */
    public void criarFragmentoLista(int ordenacao, String busca) {
        Log.e("fulano", "criarFragmentsDeLista");
        ListarLojasFragment lista = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasFragment.class);
        Bundle args = new Bundle();
        args.putString("area", getArea());
        args.putBoolean("alimentacao", isAlimentacao());
        args.putInt("ordenacao", ordenacao);
        args.putString("busca", busca);
        lista.setArguments(args);

        FragmentManager gerenciador = getSupportFragmentManager();
        FragmentTransaction atualizador = gerenciador.beginTransaction();
        atualizador.replace(R.id.lojas_lista_frag, lista);
        atualizador.commitAllowingStateLoss();
    }

    /**
     * Every list refresh goes through here: the first load, the offline fallback, search and a new
     * sort choice. The fragment is rebuilt first; then "ordenar_lista" is logged with the order
     * mapped to "A-Z", "piso" or "segmento".
     */
    public final void atualizarOrdenacao(int ordem, String busca) {
        criarFragmentoLista(ordem, busca);

        Bundle analytics = new Bundle();
        analytics.putString("categoria", truncate(getString(R.string.ga_loja)));
        analytics.putString("area", truncate(getAreaKey()));

        String ordenacaoStr;
        if (ordem == getResources().getInteger(R.integer.tipo_ordenacao_alfabetica)) {
            ordenacaoStr = getString(R.string.alfabetica);
            analytics.putString("ordenacao", truncate("A-Z"));
        } else if (ordem == getResources().getInteger(R.integer.tipo_ordenacao_piso)) {
            ordenacaoStr = getString(R.string.piso);
            analytics.putString("ordenacao", truncate("piso"));
        } else {
            ordenacaoStr = getString(R.string.categorias);
            analytics.putString("ordenacao", truncate("segmento"));
        }
        this.analytics.logEvent(analytics, "ordenar_lista");

        // The "sorted by" subtitle is set only when the navigation type is not the drop-down menu.
        // When fonte_subtitulo_actionbar is non-empty, the whole text is wrapped in a LinkSpan
        // built from that string.
        if (getNavigationType() != getResources().getInteger(R.integer.config_menu_drop_down)) {
            String fonte = getString(R.string.fonte_subtitulo_actionbar);
            SpannableString texto = new SpannableString(getString(R.string.ordernado_por, ordenacaoStr));
            if (!fonte.isEmpty())
                texto.setSpan(new LinkSpan(this, fonte), 0, texto.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setSubtitle(texto);
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest request) {
        if (searchView != null && !searchView.isIconified())
            searchMenuItem.collapseActionView();
        if (request instanceof StoresRequest) {
            salvarLojas((ArrayList) request.getResult());
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        if (searchView != null && !searchView.isIconified())
            searchMenuItem.collapseActionView();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String errorMsg = request.error.getErrorMessage();
        if (request instanceof StoresRequest) {
            if (request.error.errorCode == -1000 ||
                    request.error.errorCode == -1002) {
                mostrarListaLocal(false);
            } else {
                Log.e(getClass().getSimpleName(), getResources().getString(R.string.erro_conexao_lojas) + request.error);

                SnackbarHelper.make(findViewById(R.id.lista_lojas_layout), errorMsg, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /* ------------------
    --------Activity------
    ------------------ */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The area is read before atualizarTituloActionBar, because the title depends on it. The
        // DAO is created before carregarLojas, because salvarLojas needs it when the result
        // arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_lojas);

        if (getIntent() != null) {
            String areaIntent = getIntent().getStringExtra("area");
            if (areaIntent != null && !areaIntent.isEmpty()) {
                area = getIntent().getStringExtra("area");
            }
        }

        atualizarTituloActionBar();

        lojaDao = new BenefitLoadCallback(getApplicationContext());

        // Starts from the category order and is replaced by the "TIPO_ORDENACAO" meta-data value.
        // Any exception, for example null meta-data, keeps the last value assigned. A value
        // outside the visible options is replaced by the first visible id; for example, meta-data
        // 5 with visible ids [1, 2] gives 1.
        int tipoOrdenacaoPadrao = getResources().getInteger(R.integer.tipo_ordenacao_categoria);
        try {
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(), 129);
            tipoOrdenacaoPadrao = activityInfo.metaData.getInt("TIPO_ORDENACAO");
            int[] tipoOrdenacaoLojas = getResources().getIntArray(R.array.lojas_opcoes_ordenacao_visiveis_ids);
            boolean visivel = false;
            for (int tipo : tipoOrdenacaoLojas) {
                if (tipo == tipoOrdenacaoPadrao) {
                    visivel = true;
                    break;
                }
            }
            if (!visivel) {
                tipoOrdenacaoPadrao = tipoOrdenacaoLojas[0];
                // Thrown only so the mismatch is logged by the catch below. The fallback is
                // assigned before the throw, so it survives.
                throw new Exception("A ordenação inicial escolhida não está na lista de opções visíveis.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ordenacao = tipoOrdenacaoPadrao;

        showContentView(R.id.lojas_wrapper_layout);
        carregarLojas();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers the screen under getAreaKey, so the tag subclass reports its tag.
        Analytics.trackScreen(this, getAreaKey());
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request and drops the reference before the activity is destroyed.
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The search item is inflated first; the refresh and filter items are inflated after the
        // search view is configured.
        inflater.inflate(R.menu.menu_bt_buscar, menu);
        searchMenuItem = menu.findItem(R.id.menu_bt_busca);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.buscar));
        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        searchView.setIconifiedByDefault(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Queries longer than 3 characters filter the list, and an empty query restores
                // the full list. Lengths 1 to 3 do nothing: "abc" is ignored, "abcd" filters.
                // Returning false leaves the default submit handling to SearchView.
                if (query.length() > 3) {
                    atualizarOrdenacao(ordenacao, query);
                } else {
                    if (query.length() == 0) {
                        atualizarOrdenacao(ordenacao, null);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }
        });
        // Applies the same length rule when the search icon is clicked, so an existing query is
        // applied again when the search is reopened.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchView.getQuery().length() > 3) {
                    atualizarOrdenacao(ordenacao, searchView.getQuery().toString());
                } else {
                    if (searchView.getQuery().length() == 0) {
                        atualizarOrdenacao(ordenacao, null);
                    }
                }
            }
        });
        inflater.inflate(R.menu.menu_bt_atualizar, menu);
        inflater.inflate(R.menu.menu_bt_filtrar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Refresh logs "recarregar_lista", shows the content view again and reloads from the
        // network.
        if (item.getItemId() == R.id.menu_bt_atualizar) {
            Bundle analytics = new Bundle();
            analytics.putString("categoria", truncate(getString(R.string.ga_loja)));
            analytics.putString("area", truncate(getAreaKey()));
            this.analytics.logEvent(analytics, "recarregar_lista");
            showContentView(R.id.lojas_wrapper_layout);
            carregarLojas();
            return true;
        } else if (item.getItemId() == R.id.menu_bt_filtrar) {
            // ListarLojasChoiceListener receives the id array while the dialog shows the names
            // array, so both resource arrays must line up index for index.
            int[] tipoOrdenacaoLojas = getResources().getIntArray(R.array.lojas_opcoes_ordenacao_visiveis_ids);
            String[] nomeOrdenacaoLojas = getResources().getStringArray(R.array.lojas_opcoes_ordenacao_visiveis_nomes);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.escolha_ordenacao));
            ListarLojasChoiceListener choiceListener =
                    new ListarLojasChoiceListener(this, tipoOrdenacaoLojas);
            builder.setItems(nomeOrdenacaoLojas, choiceListener);
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }
}
