/*
 * Fetches the movie schedule from the server and shows it as a list. carregarFilmes runs from
 * onCreate and from the refresh menu item, and starts filmesLoader behind a cancelable progress
 * dialog. The success callback shows the empty state or builds a ListarFilmesFragment with the
 * returned list. The error callback chooses between a no-internet view and a snackbar. onDestroy
 * cancels a request that is still running.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Filme;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.OnFilmeSelecionadoListener;

public class ListarFilmesActivity extends BaseActivity implements ConexaoListener, OnFilmeSelecionadoListener {
    public ProgressDialog progressDialog;
    /**
     * Replaced entirely by the request result; the initial empty list lasts only until the first
     * answer.
     */
    public ArrayList<Filme> filmes;
    public ShoppingRequest filmesLoader;

    @Override
    public final int getEmptyImageResource() {
        return 2131231539;
    }

    @Override
    public final int getEmptyTextResource() {
        return R.string.nao_ha_programacao;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_filmes);
        this.filmes = new ArrayList<>();
        setupMenu();
        // Loaded once on creation; returning to the screen does not fetch again, while the refresh
        // item does.
        carregarFilmes();
    }

    @Override
    public final void onDestroy() {
        if (this.filmesLoader != null) {
            this.filmesLoader.cancel();
            this.filmesLoader = null;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_atualizar) {
            Bundle parametros = new Bundle();
            // The category text is truncated before it is logged, as every analytics parameter
            // here is.
            parametros.putString("categoria", truncate(getString(R.string.ga_filme)));
            analytics.logEvent(parametros, "recarregar_lista");
            carregarFilmes();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(this, getString(R.string.ga_filmes));
    }

    @Override
    public final void onBackPressed() {
        // Result -1 is Activity.RESULT_OK, returned to the caller whenever the user backs out.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Switches to the content view and hides the empty-list view before loading, so a refresh
     * clears an earlier empty or no-internet state.
     */
    public final void carregarFilmes() {
        showContentView(R.id.filmes_wrapper_layout);
        hideEmptyList();
        this.filmesLoader = new ShoppingRequest(this, SessaoUtil.getSessionToken(this), 5);
        this.filmesLoader.execute();
        this.progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        this.progressDialog.setCancelable(true);
        // Cancelling the dialog hands code 9 and this activity to DialogCancelDispatcher.
        this.progressDialog.setOnCancelListener(new DialogCancelDispatcher(9, this));
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {

        this.filmes = (ArrayList) baseRequest.getResult();
        // An empty result never creates a fragment; only a non-empty list is passed on, under the
        // key filmes.
        if (this.filmes.size() == 0) {
            showContentView(null);
            showEmptyState(R.id.filmes_wrapper_layout);
        } else {
            ArrayList lista = this.filmes;
            ListarFilmesFragment fragFilmes = null;
            fragFilmes = RalratroPlazaApplication.screenRegistry.resolve(ListarFilmesFragment.class);
            Bundle b = new Bundle();
            b.putParcelableArrayList("filmes", lista);
            fragFilmes.setArguments(b);
            FragmentManager m = getSupportFragmentManager();
            FragmentTransaction t = m.beginTransaction();
            t.replace(R.id.filmes_lista_frag, fragFilmes);
            t.commitAllowingStateLoss();
        }
        // The dialog is closed after either branch has updated the screen.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest baseRequest) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        Log.e(getClass().getSimpleName(), getResources().getString(R.string.erro_conexao_filmes));
        // Codes -1000 and -1002 both get the full no-internet view; any other error keeps the
        // current content and shows the error message in a snackbar.
        if (baseRequest.error.errorCode == -1000 || baseRequest.error.errorCode == -1002) {
            showNoInternet(R.id.filmes_wrapper_layout);
        } else {
            SnackbarHelper.make(findViewById(R.id.lista_filmes_layout), baseRequest.error.getErrorMessage(), Snackbar.LENGTH_LONG).show();
        }
    }
}
