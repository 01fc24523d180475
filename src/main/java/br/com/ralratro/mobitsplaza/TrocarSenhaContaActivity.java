/*
 * Lets a signed-in user change the account password. onCreate binds three password fields, an
 * optional hint and an error panel. onClickTrocarSenha checks the fields locally and either shows
 * the collected errors or sends a PasswordChangeRequest built from the session token. A
 * non-cancelable progress dialog covers the screen while the request runs. The request reports
 * back through the two ConexaoListener callbacks: success logs analytics, shows a toast and closes
 * the screen; failure clears fields, handles the -401 session case or shows the error. onDestroy
 * cancels any request still pending.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.PasswordChangeRequest;
import app.ui2.BaseActivity;
import app.ui2.MultiActionDialogListener;
import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import snackbar.SnackbarHelper;

import analytics.Analytics;

public class TrocarSenhaContaActivity extends BaseActivity implements ConexaoListener {

    /**
     * The three password inputs are read when the user submits, and they are cleared after
     * matching server errors or after request code 1 returns RESULT_OK.
     */
    public EditText campoSenhaAtual;
    public EditText campoNovaSenha;
    public EditText campoConfirmacaoSenha;
    public TextView hintSenha;

    public LinearLayout layoutErros;
    public TextView textoErros;
    /**
     * Rebuilt on every submit as one message per line, so several problems can be shown together.
     */
    public String mensagemErro;

    public ProgressDialog progressDialog;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    public PasswordChangeRequest tarefaAlteracaoSenha;
    public final TrocarSenhaContaActivity activity = this;

    /**
     * The full message goes into the inline panel, while the snackbar always shows the fixed
     * campos_senha_invalidos text whatever mensagem holds.
     */
    public final void mostrarErro(final String mensagem)
    {
        layoutErros.setVisibility(View.VISIBLE);
        textoErros.setText(mensagem);
        SnackbarHelper sb = SnackbarHelper.make(findViewById(R.id.trocar_senha_conta_layout), R.string.campos_senha_invalidos, Snackbar.LENGTH_SHORT);
        sb.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trocar_senha_conta);

        campoSenhaAtual = (EditText) findViewById(R.id.trocar_senha_conta_senha_atual);
        campoNovaSenha = (EditText) findViewById(R.id.trocar_senha_conta_nova_senha);
        campoConfirmacaoSenha = (EditText) findViewById(R.id.trocar_senha_conta_nova_senha_confirmacao);

        hintSenha = (TextView) findViewById(R.id.trocar_senha_hint_senha);

        layoutErros = (LinearLayout) findViewById(R.id.trocar_senha_conta_layout_erros);
        textoErros = (TextView) findViewById(R.id.trocar_senha_conta_texto_erros);


        // The hint view is only made visible and filled when the launcher returns non-empty text;
        // otherwise it keeps its layout state.
        if (!IntentLauncher.getPasswordHint(this).equals("")) {
            hintSenha.setVisibility(View.VISIBLE);
            hintSenha.setText(IntentLauncher.getPasswordHint(this));
        }
    }

    public void onClickTrocarSenha(final View v) {
        // Google Analytics
        Bundle parametros = new Bundle();
        parametros.putString("categoria", truncate(getString(R.string.ga_senha)));
        analytics.logEvent(parametros, "editar_conta_iniciado");

        // Reset before each check so messages from an earlier submit do not pile up.
        mensagemErro = "";

        boolean conta_com_erro = false;

        // length() counts the characters typed, so a field holding only spaces passes this check.
        if (campoSenhaAtual.length() == 0) {
            conta_com_erro = true;
            mensagemErro = getString(R.string.senha_atual_vazia);
        }

        if (campoNovaSenha.length() == 0) {
            conta_com_erro = true;
            // A newline is added only when some text comes before it. With all three fields empty,
            // the message becomes three lines in field order.
            if (!mensagemErro.equalsIgnoreCase(""))
                mensagemErro += ("\n");
            mensagemErro += getString(R.string.nova_senha_vazia);
        }

        if (campoConfirmacaoSenha.length() == 0) {
            conta_com_erro = true;
            if (!mensagemErro.equalsIgnoreCase(""))
                mensagemErro += ("\n");

            mensagemErro += getString(R.string.confirmacao_senha_nova_vazia);
        }
        // The mismatch is only tested when no field was empty, so it never appears alongside the
        // empty-field messages. Here mensagemErro is still empty, so no newline is added.
        if (!campoNovaSenha.getText().toString().equals(campoConfirmacaoSenha.getText().toString()) && !conta_com_erro) {
            conta_com_erro = true;
            if (!mensagemErro.equalsIgnoreCase(""))
                mensagemErro += ("\n");
            mensagemErro += getString(R.string.senhas_nao_conferem);
        }

        if (conta_com_erro) {
            mostrarErro(mensagemErro);
        } else {
            layoutErros.setVisibility(View.GONE);

            // The dialog is made non-cancelable so the user cannot get back to the form while the
            // request runs; it is dismissed in either callback.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.enviando), true);
            progressDialog.setCancelable(false);

            // The activity is passed both as context and as the ConexaoListener that receives the
            // result.
            tarefaAlteracaoSenha = new PasswordChangeRequest(this, this, SessaoUtil.getSessionToken(this));
            tarefaAlteracaoSenha.currentPassword = campoSenhaAtual.getText().toString();
            tarefaAlteracaoSenha.newPassword = campoNovaSenha.getText().toString();
            tarefaAlteracaoSenha.passwordConfirmation = campoConfirmacaoSenha.getText().toString();
            tarefaAlteracaoSenha.execute();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(this, getString(R.string.ga_alteracao_de_senha_conta));
    }

    @Override
    public final void conexaoRetornouComSucesso(final BaseRequest task) {
        // progressDialog was assigned before execute(), so it exists when a callback arrives.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        Bundle parametros = new Bundle();
        parametros.putString("categoria", truncate(getString(R.string.ga_senha)));
        parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
        analytics.logEvent(parametros, "editar_conta_concluido");

        Toast.makeText(this, R.string.senha_alterada_sucesso, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void conexaoRetornouComErro(final BaseRequest task) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // A null server message counts as empty. A message containing "senha" wipes the current
        // password, one containing "password" wipes both new-password fields, and a message
        // containing both words wipes all three.
        if ((task.error.getErrorMessage() == null ? "" : task.error.getErrorMessage()).contains("senha")) {
            campoSenhaAtual.setText("");
        }
        if ((task.error.getErrorMessage() == null ? "" : task.error.getErrorMessage()).contains("password")) {
            campoNovaSenha.setText("");
            campoConfirmacaoSenha.setText("");
        }

        // IF ERROS SESSÃO EXPIRADA
        if(task.error.errorCode == -401) {

            // MOSTRA MENSAGEM AVISO
            AlertDialogBuilder alerta = new AlertDialogBuilder(this);
            // The session-expired alert cannot be cancelled, so the user must press OK, which
            // triggers MultiActionDialogListener with its action 18.
            alerta.setTitle(R.string.aviso);
            alerta.setMessage(R.string.erro_sessao_expirada);
            alerta.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(18, this));
            alerta.setCancelable(false);
            alerta.show();

            // LIMPAR E RESETAR SESSÂO
            SessaoUtil.clearSession(this);

            // Returning here keeps the generic error display below from also running after the
            // session alert.
            return;
        }

        // An empty message falls back to the generic connection-error snackbar. Any other text is
        // shown as-is through mostrarErro.
        if (task.error.getErrorMessage().equalsIgnoreCase("")) {
            SnackbarHelper sb = SnackbarHelper.make(findViewById(R.id.trocar_senha_conta_layout), R.string.erro_conexao_conta, Snackbar.LENGTH_SHORT);
            sb.show();
        } else {
            mostrarErro(task.error.getErrorMessage());
        }
    }

    @Override
    public final void onDestroy() {
        // The request is cancelled and its reference dropped, and a dialog left showing is
        // dismissed so it does not outlive the window it belongs to.
        if (tarefaAlteracaoSenha != null) {
            tarefaAlteracaoSenha.cancel();
            tarefaAlteracaoSenha = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent dados) {
        // Request code 1 with RESULT_OK empties all three fields. Any other result leaves them
        // untouched.
        if(requestCode == 1)
        {
            if(resultCode == RESULT_OK) {
                campoSenhaAtual.setText("");
                campoNovaSenha.setText("");
                campoConfirmacaoSenha.setText("");
            }

        }
        super.onActivityResult(requestCode, resultCode, dados);
    }

}
