/*
 * Handles deleting the user's account: it shows a description built from resources and
 * configuration, asks for confirmation, and reacts to the outcome of the deletion request. The
 * confirmation buttons delegate to ExcluirContaDialogListener. The ConexaoListener callbacks
 * dismiss progressDialog without a null check, so it must be assigned before any request reports
 * back; this class never assigns it or request. On success, the session is cleared and the
 * activity finishes with RESULT_OK; on error, an alert shows the server message. Both outcomes are
 * logged as a "consultar_item_concluido" analytics event.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.ConexaoListener;
import app.request.ShoppingRequest;
import app.request.BaseRequest;

import dialog.AlertDialogBuilder;

import app.ui2.ConfirmDialogListener;
import app.ui2.ExcluirContaDialogListener;
import app.ui2.BaseActivity;

import analytics.Analytics;

public class ExcluirContaActivity extends BaseActivity implements ConexaoListener {

    public static final int DEFAULT_CODE = 0;

    public ProgressDialog progressDialog;
    public ShoppingRequest request;

    /**
     * Logs the outcome with a yes/no label taken from string resources.
     */
    public final void registrarConsulta(boolean sucesso) {
        Bundle bundle = new Bundle();
        bundle.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
        bundle.putString("sucesso", truncate(getString((sucesso) ? R.string.ga_sucesso_sim : R.string.ga_sucesso_nao)));
        analytics.logEvent(bundle, "consultar_item_concluido");
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest baseRequest) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        registrarConsulta(false);

        // An error code of -401 marks the session as unauthorized, and that flag is handed to the
        // ConfirmDialogListener on the OK button.
        boolean isNaoAutorizado = baseRequest.error.errorCode == -401;

        AlertDialogBuilder builder = new AlertDialogBuilder(ExcluirContaActivity.this);
        builder.setTitle(R.string.aviso);
        builder.setMessage(baseRequest.error.getErrorMessage());
        builder.setPositiveButton(android.R.string.ok, new ConfirmDialogListener(ExcluirContaActivity.this, isNaoAutorizado, 0));
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        this.registrarConsulta(true);

        // The session is cleared before finishing, so the caller receives RESULT_OK with the
        // session already gone.
        SessaoUtil.clearSession(ExcluirContaActivity.this);
        setResult(RESULT_OK);
        finish();
    }


    public void onClickConfirmarExclusao(final View view) {

        AlertDialogBuilder builder = new AlertDialogBuilder(ExcluirContaActivity.this);
        builder.setMessage(getString(R.string.texto_caixa_alerta));
        builder.setTitle(getString(R.string.titulo_caixa_alerta));

        // The same listener class handles both buttons, told apart by 0 for OK and 1 for cancel.
        builder.setPositiveButton("OK", new ExcluirContaDialogListener(this, 0));
        builder.setNegativeButton(getText(R.string.cancelar), new ExcluirContaDialogListener(this, 1));
        builder.create().show();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.excluir_conta);

        this.getResources();

        boolean flagCupom = RalratroPlazaApplication.isCupomHabilitado();

        // Because && binds tighter than ||, the coupon text appears when isCupomHabilitado is
        // true, or when possuiFidelidade and isCuponsHabilitados are both true.
        String infoCupons =
                (flagCupom || RalratroPlazaApplication.possuiFidelidade() && RalratroPlazaApplication.isCuponsHabilitados())
                        ? getString(R.string.excluir_conta_descricao_cupom)
                        : "";

        // The loyalty text depends on the POSSUI_FIDELIDADE manifest meta-data flag rather than on
        // possuiFidelidade() used above; missing meta-data or a missing flag leaves it false.
        boolean possuiFidelidade = false;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                possuiFidelidade = ai.metaData.getBoolean("POSSUI_FIDELIDADE");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("ExcluirContaActivity", "getMetadata: ", e);
        }

        String textoFidelidade = possuiFidelidade ? getString(R.string.excluir_conta_descricao_fidelidade, getString(R.string.nome_programa)) : "";

        TextViewCustomFont descricao = findViewById(R.id.excluir_conta_descricao);
        // The template receives the mall's full name plus the two optional pieces, each an empty
        // string when disabled.
        descricao.setText(
                getString(R.string.excluir_conta_descricao, getString(R.string.nome_extenso_shopping), infoCupons, textoFidelidade)
        );
    }


    @Override
    public final void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Cancels an outstanding request when the screen is destroyed.
        if (request != null) {
            request.cancel();
        }

        super.onDestroy();
    }


    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(ExcluirContaActivity.this, getString(R.string.ga_excluir_conta));
    }
}
