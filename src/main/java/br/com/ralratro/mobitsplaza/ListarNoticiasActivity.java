/*
 * Loads the news list and shows it in a ListarNoticiasFragment, or shows the empty state. onCreate
 * starts with an empty list, binds the empty view and calls carregarNoticias. That method shows
 * the wrapper, hides any empty state, runs a NewsListRequest and shows a cancelable dialog. Both
 * callbacks ignore results that are not a NewsListRequest. On error, codes -1000 and -1002 show
 * the offline view and other codes a snackbar with the error message. A back press returns
 * RESULT_OK.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.NewsListRequest;

import java.util.ArrayList;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import ui.NoticiaSelecionadaListener;

public class ListarNoticiasActivity extends BaseActivity implements NoticiaSelecionadaListener, ConexaoListener {

    @SuppressWarnings("rawtypes")
    public ArrayList noticias;
    public ProgressDialog progressDialog;

    public NewsListRequest noticiasRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_noticias);

        // Starts as an empty list so the field is not null before the first response.
        noticias = new ArrayList<>();

        bindEmptyView();

        carregarNoticias();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    public final void carregarNoticias() {
        // Resetting to the content view first lets a refresh from the empty or offline screen show
        // the list area again.
        showContentView(R.id.noticias_wrapper_layout);
        hideEmptyList();
        // Stored so the success handler can read it and onDestroy can cancel it.
        noticiasRequest = new NewsListRequest(this, SessaoUtil.getSessionToken(this));
        noticiasRequest.execute();

        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        // Cancelling the dialog goes through DialogCancelDispatcher with this activity.
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(14, this));
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest result) {
        if (result instanceof NewsListRequest) {
            // The result is read from the stored noticiasRequest, the one most recently started,
            // not from the callback argument.
            this.noticias = (ArrayList) noticiasRequest.getResult();

            if (this.noticias.isEmpty()) {
                // An empty result clears the content view and shows the empty state in place of
                // the wrapper.
                showContentView(null);
                showEmptyState(R.id.noticias_wrapper_layout);
            } else {
                ListarNoticiasFragment frag = RalratroPlazaApplication.screenRegistry.resolve(ListarNoticiasFragment.class);
                Bundle args = new Bundle();
                args.putParcelableArrayList("noticias", this.noticias);
                frag.setArguments(args);

                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.noticias_lista_frag, frag);
                // The response can arrive after state is saved, where a plain commit would throw.
                transaction.commitAllowingStateLoss();

            }

            // The dialog is dismissed after either branch.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest result) {
        // Only news-request errors dismiss the dialog and change the screen.
        if (result instanceof NewsListRequest) {

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Logs a fixed resource message under the class's simple name before choosing what to
            // show.
            Log.e(getClass().getSimpleName(), getResources().getString(R.string.erro_conexao_espetaculos));

            int code = result.error.errorCode;

            // Both -1000 and -1002 show the no-internet view in the news wrapper.
            if (code == -1000 || code == -1002) {
                showNoInternet(R.id.noticias_wrapper_layout);
            } else {
                SnackbarHelper.make(findViewById(R.id.lista_noticias_layout), result.error.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_atualizar) {
            Bundle bundle = new Bundle();
            // The refresh event uses ga_noticia, while screen tracking uses ga_noticias.
            bundle.putString("categoria", truncate(getString(R.string.ga_noticia)));

            analytics.logEvent(bundle, "recarregar_lista");
            carregarNoticias();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // The result is set before super so that the caller receives RESULT_OK; only the back
        // press sets it here.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_noticias));
    }

    @Override
    public final void onDestroy() {
        // Cancelling and clearing the request stops a late callback from touching a destroyed
        // activity.
        if(this.noticiasRequest != null){
            this.noticiasRequest.cancel();
            this.noticiasRequest = null;
        }
        // Dismissing a dialog that is still showing avoids leaking its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final int getEmptyImageResource() {
        // The image for this screen's empty state.
        return R.drawable.sem_noticias;
    }

    @Override
    public final int getEmptyTextResource() {
        return R.string.nao_ha_noticias;
    }
}
