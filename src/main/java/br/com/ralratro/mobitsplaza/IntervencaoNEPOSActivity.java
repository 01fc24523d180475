/*
 * Handles the response of a term-acceptance request as its ConexaoListener. Both callbacks first
 * dismiss any open progress dialog. On success the callback logs an analytics event, saves the
 * returned Customer and finishes with RESULT_OK and the session token; on error it shows an alert
 * chosen by error code. onDestroy cancels the request held in presenter and dismisses the dialog,
 * so neither outlives the activity.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.NeposTermAcceptRequest;
import app.ui2.ActionDialogListener;
import app.ui2.DismissDialogClickListener;
import app.ui2.NeposInterventionBase;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Customer;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

public class IntervencaoNEPOSActivity extends NeposInterventionBase implements ConexaoListener {

    public static final int NO_FLAGS;

    public NeposTermAcceptRequest presenter;
    public ProgressDialog progressDialog;              // Diálogo de progresso
    public final IntervencaoNEPOSActivity self = this; // Auto-referência

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest conexao) {
        AlertDialogBuilder alert;
        int codigoErro;

        if (progressDialog != null)
            progressDialog.dismiss();

        // A code of -401 shows a non-cancelable expired-session alert whose OK button uses
        // ActionDialogListener with 6, then clears the session. Every other code shows a generic
        // authorization alert, and -409 first logs the failure event.
        codigoErro = conexao.error.errorCode;

        if (codigoErro == -401) {
            alert = new AlertDialogBuilder(this);
            alert.setTitle(R.string.aviso);
            alert.setMessage(R.string.erro_sessao_expirada);
            alert.setPositiveButton(android.R.string.ok, new ActionDialogListener(6, this));
            alert.setCancelable(false);
            alert.show();

            // The session is cleared right after the alert is shown; this does not wait for the
            // user to press OK.
            SessaoUtil.clearSession(this);
        } else {
            if (codigoErro == -409) {
                Bundle bundle;

                bundle = new Bundle();

                // Same event name and category as the success path, but with the "no" outcome
                // string, so success and failure differ only in the "sucesso" value.
                bundle.putString("categoria", truncate(getString(R.string.ga_parceiro_estacionamento)));
                bundle.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));

                analytics.logEvent(bundle, "vinculo_login_concluido");
            }

            alert = new AlertDialogBuilder(this);
            alert.setMessage(getString(R.string.alerta_erro_autorizacao_nepos));
            alert.setPositiveButton(getString(R.string.ok), new DismissDialogClickListener(2));
            alert.create().show();
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest conexao) {
        Bundle bundle;
        Customer customer;
        Intent intent;

        if (progressDialog != null)
            progressDialog.dismiss();

        bundle = new Bundle();

        bundle.putString("categoria", truncate(getString(R.string.ga_parceiro_estacionamento)));
        bundle.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));

        analytics.logEvent(bundle, "vinculo_login_concluido");

        // The result is cast to Customer and saved through its own save method before the result
        // intent is built.
        customer = (Customer) conexao.getResult();

        customer.save(this);

        intent = new Intent();
        // The caller receives the current session token in the "tokenUsuario" extra, along with
        // RESULT_OK.
        intent.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Stops a pending request before the activity is torn down, because its callbacks would
        // show dialogs and call finish.
        if (presenter != null)
            presenter.cancel();

        if (progressDialog != null)
            progressDialog.dismiss();

        super.onDestroy();
    }
}
