/*
 * Loads the signed-in customer's loyalty statement and shows it on screen. onCreate starts a
 * LoyaltyStatementRequest with the session token and shows a cancelable progress dialog. The
 * request answers through the two ConexaoListener callbacks on this activity. On success the
 * returned Customer is saved, then an ExtratoFidelidadeFragment is placed in the extrato_frag
 * container. That fragment reads the saved customer instead of getting data through arguments, so
 * the save must happen first. On failure a message is chosen by error code, and onDestroy cancels
 * any pending request and closes the dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Customer;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.LoyaltyStatementRequest;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.MultiActionDialogListener;

public class ExtratoFidelidadeActivity extends BaseActivity implements ConexaoListener{

    public final ExtratoFidelidadeActivity self = this;

    /**
     * Pending statement request, created in onCreate and cancelled and cleared in onDestroy.
     */
    public LoyaltyStatementRequest conexao;

    public ProgressDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extrato_fidelidade);

        // The result comes back asynchronously through conexaoRetornouComSucesso or
        // conexaoRetornouComErro, so the dialog shown next stays up until one of them dismisses
        // it.
        conexao = new LoyaltyStatementRequest(this, SessaoUtil.getSessionToken(this));
        conexao.execute();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(2, this));
    }

    @Override
    public void onResume(){
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_extrato_fidelidade));
    }

    @Override
    public void onDestroy() {
        // The request is cancelled and its reference dropped. The dialog is dismissed only while
        // it is still showing, because a callback may already have closed it.
        if (conexao != null){
            conexao.cancel();
            conexao = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        // Only statement requests are handled here; a result of any other request type is ignored.
        if(request instanceof LoyaltyStatementRequest) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }



            Customer customer = (Customer) request.getResult();
            // Saved before the fragment is created, because ExtratoFidelidadeFragment builds its
            // own Customer from the context and reads the statement and totals from it.
            customer.save(this);

            ExtratoFidelidadeFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(ExtratoFidelidadeFragment.class);

            // commitAllowingStateLoss lets the replace go through even if this callback arrives
            // after the activity state has been saved.
            getSupportFragmentManager().beginTransaction()
            .replace(R.id.extrato_frag, fragment)
            .commitAllowingStateLoss();
        }


    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        int codigoErro;

        if (request instanceof LoyaltyStatementRequest) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            ErroConexaoException erro = request.error;
            // The code picks the branch. With -401 a non-cancelable session-expired alert is shown
            // and the session is cleared. With -1000 or -1002 the no-internet layout is shown with
            // a short snackbar. Any other code shows the server message, or the generic loyalty
            // connection message when that text is empty.
            codigoErro = erro.errorCode;

            if (codigoErro == -401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(R.string.aviso);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(4, this));
                builder.setCancelable(false);
                builder.show();

                // The session is cleared right after the alert is shown, without waiting for the
                // OK button.
                SessaoUtil.clearSession(this);

            }
            else if (codigoErro == -1000 || codigoErro == -1002) {
                View layoutSemInternet = findViewById(R.id.sem_internet_layout);
                layoutSemInternet.setVisibility(View.VISIBLE);

                Snackbar
                        .make(findViewById(R.id.extrato_fidelidade_layout),
                                R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT)
                        .show();
            }
            else {
                String mensagemErro = erro.getErrorMessage();
                // An empty server message falls through to the generic string resource, so the
                // snackbar never shows blank text.
                if (!mensagemErro.equals("")) {
                    Snackbar.make(findViewById(R.id.extrato_fidelidade_layout),
                            request.error.getErrorMessage(), Snackbar.LENGTH_SHORT)
                            .show();
                }
                else {
                    Snackbar.make(findViewById(R.id.extrato_fidelidade_layout),
                            R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        }

    }
}
