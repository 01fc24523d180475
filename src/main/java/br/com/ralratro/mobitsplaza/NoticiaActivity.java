/*
 * Fetches the full details of one news item and hosts a NoticiaFragment to display them. onCreate
 * takes the item from the "noticia" intent extra, starts a NewsDetailRequest with the session
 * token and the item id, and blocks the screen with a progress dialog. The request reports back
 * through the two ConexaoListener callbacks here. Success puts the fetched item into the detail
 * container, failure shows a warning dialog, and the share menu item logs an analytics event
 * before handing off to the fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mall.model.NewsItem;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.NewsDetailRequest;
import app.ui2.ActionDialogListener;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher2;
import ui.FuncoesNoticiaListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

public class NoticiaActivity extends BaseActivity implements FuncoesNoticiaListener,
        ConexaoListener {

    /**
     * Created once in onCreate and cancelled in onDestroy.
     */
    public NewsDetailRequest presenter;
    /**
     * Starts as the item passed in the intent and is replaced by the fetched one on success, so
     * sharing uses whichever was loaded last.
     */
    public NewsItem noticia;
    public ProgressDialog progressDialog;
    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticia);

        Intent i = getIntent();
        if (i != null) {
            noticia = i.getParcelableExtra("noticia");
        }

        // The intent must carry the "noticia" extra, since its id is read here.
        presenter = new NewsDetailRequest(this, SessaoUtil.getSessionToken(this),
                noticia.id);
        // The non-cancelable progress dialog blocks the screen until one of the two callbacks,
        // or destroy, dismisses it.
        progressDialog = ProgressDialog.show(this, null,
                getString(R.string.carregando), true);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogCancelDispatcher2(2, this));
        // Started after the dialog exists, so either callback can dismiss it.
        presenter.execute();
    }

    @Override
    public void onDestroy() {
        // A cancelled request reports to neither callback.
        if (presenter != null) {
            presenter.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_compartilhar, menu);
        return true;
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest baseRequest) {
        // Both callbacks dismiss the dialog first, whatever the request type.
        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Only a NewsDetailRequest failure produces the alert; other request types just dismiss
        // the dialog.
        if (baseRequest instanceof NewsDetailRequest) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
            builder.setTitle(getString(R.string.aviso));
            builder.setMessage(getString(R.string.erro_ao_buscar_noticia));
            // Non-cancelable, so the alert can only be left through its positive button.
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new ActionDialogListener(7, this));
            builder.create().show();
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {

        if (progressDialog != null&&progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (baseRequest instanceof NewsDetailRequest) {

            // The result is cast to NewsItem, so a detail request must yield one.
            noticia = (NewsItem) baseRequest.getResult();
            Fragment f;
            // The fragment comes from the application's screen registry rather than a constructor.
            // It receives the fetched item under the same "noticia" key that NoticiaFragment reads
            // in onCreate.
            f = RalratroPlazaApplication.screenRegistry.resolve(NoticiaFragment.class);
            Bundle b = new Bundle();
            b.putParcelable("noticia", noticia);
            f.setArguments(b);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            String tag = null;

            // The fragment replaces any restored one, with no tag; it is later found by container id.
            transaction.replace(R.id.noticias_detalhes_frag, f, tag);
            // Lets the replace go through even if the response arrives after the activity saved
            // its state, at the cost of the change not being kept if that state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The share event is logged even when no fragment is in the container yet, for example
        // while the request is still running. In that case nothing is shared, but the item is
        // still consumed.
        if (id == R.id.menu_bt_compartilhar) {
            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_noticia)));
            bundle.putString("item_nome", truncate(noticia.title));
            bundle.putString("meio", truncate(getString(R.string.ga_sistema)));
            analytics.logEvent(bundle, "compartilhar");
            NoticiaFragment nf= (NoticiaFragment) getSupportFragmentManager().
                    findFragmentById(R.id.noticias_detalhes_frag);
            if (nf != null) {
                nf.compartilharNoticia();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
