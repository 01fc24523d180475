/*
 * Lists the user's loyalty receipts and lets the user submit a new one. onCreate stores
 * "chave_leitor_mobile" and calls carregarNotas, which shows a cancelable progress dialog and runs
 * a ReceiptsRequest. On success, a ReceiptsRequest fills notas and either hides the empty layout
 * and places a ListarNotasFragment, or shows the empty layout; a successful ImageRequest or
 * BarcodeRequest reported here triggers a reload. Errors dismiss the dialog, and the code picks
 * between clearing an expired session (with a canceled result), showing the server message, or
 * showing a generic snackbar. The menu opens TipoEnvioNotasActivity under request 100, and
 * RESULT_OK from it reloads the list.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ImageRequest;
import app.request.BarcodeRequest;
import app.request.ReceiptsRequest;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.MultiActionDialogListener;

public class ListarNotasActivity extends BaseActivity implements ConexaoListener {

    /**
     * A reference to this activity, used as the dialog context in carregarNotas.
     */
    public final ListarNotasActivity self = this;

    public ReceiptsRequest notasRequest;
    public ProgressDialog progressDialog;

    public final static int resultadoPadrao = Activity.RESULT_CANCELED;

    @SuppressWarnings("rawtypes")
    public ArrayList notas;

    /**
     * The reader key received at launch; it is forwarded unchanged to the new-receipt screen.
     */
    public String chaveLeitor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_notas);
        Intent i = getIntent();

        chaveLeitor = i.getStringExtra("chave_leitor_mobile");

        carregarNotas();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_nova_nota_fidelidade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    public final void carregarNotas() {
        // Here the dialog is shown before the request starts, and its cancel goes through
        // DialogCancelDispatcher.
        progressDialog = ProgressDialog.show(self, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(13, this));

        // Stored so that onDestroy can cancel it.
        notasRequest = new ReceiptsRequest(this, SessaoUtil.getSessionToken(this));
        notasRequest.execute();
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest result) {
        // Several request types report to this listener, so each branch checks the concrete type.
        if (result instanceof ReceiptsRequest) {
            this.notas = (ArrayList) result.getResult();
            // The dialog is dismissed before the list is checked, so it closes for both the empty
            // and the filled outcome.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (!notas.isEmpty()) {
                // The empty layout is toggled directly: it is hidden when the fragment is shown
                // and made visible otherwise.
                findViewById(R.id.lista_vazia_layout).setVisibility(View.GONE);

                ListarNotasFragment frag = RalratroPlazaApplication.screenRegistry.resolve(
                        ListarNotasFragment.class);
                Bundle args = new Bundle();
                args.putParcelableArrayList("notas", notas);
                frag.setArguments(args);

                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.lista_ultimas_notas_frag, frag);
                // The response can arrive after state is saved, where a plain commit would throw.
                transaction.commitAllowingStateLoss();

            } else {
                findViewById(R.id.lista_vazia_layout).setVisibility(View.VISIBLE);
            }

        }
        // A finished upload reloads the list, which opens a new dialog and starts a new
        // ReceiptsRequest.
        if (result instanceof ImageRequest || result instanceof BarcodeRequest) {
            carregarNotas();
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        int code = result.error.errorCode;

        // Expired session: a non-cancelable alert whose OK listener handles what follows, then the
        // session is cleared.
        if (code == -401) {
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setTitle(R.string.aviso);
            alertDialogBuilder.setMessage(R.string.erro_sessao_expirada);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(10, this));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();


            SessaoUtil.clearSession(this);

            // A canceled result carrying sessaoExpirada=true lets the caller tell a session expiry
            // apart from a plain back press.
            Intent i = new Intent();
            i.putExtra("sessaoExpirada", true);
            setResult(RESULT_CANCELED, i);
        } else {
            if (code == -400) {
                // -400 shows the server's own error message; -1 is the value of
                // Snackbar.LENGTH_SHORT.
                SnackbarHelper.make(findViewById(R.id.lista_notas_layout),
                        result.error.getErrorMessage(), -1).show();
            } else {
                SnackbarHelper.make(findViewById(R.id.lista_notas_layout), R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_bt_nova_nota) {
            Intent i = new Intent(getApplicationContext(),
                    RalratroPlazaApplication.screenRegistry.resolve(TipoEnvioNotasActivity.class).getClass());
            // Passes the reader key along so the new-receipt screen gets the same value.
            i.putExtra("chave_leitor_mobile", chaveLeitor);
            // 100: sending a new receipt
            startActivityForResult(i, 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from request 100 reloads; any other result leaves the list as it is.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                carregarNotas();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_minhas_notas_fidelidade));
    }

    @Override
    public final void onDestroy() {
        // Cancelling and clearing the request stops a late callback from reaching a destroyed
        // activity.
        if(this.notasRequest != null){
            this.notasRequest.cancel();
            this.notasRequest = null;
        }
        // Dismissing a dialog that is still showing avoids leaking its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
