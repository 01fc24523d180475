/*
 * Entry screen for the loyalty program. It signs the user in to the program and then opens the
 * program screen. onClickEntrar sends a user with an empty session token to account registration
 * and continues in onActivityResult. A user who has a token goes straight to realizarLogin, which
 * shows a blocking progress dialog and starts a guest or a customer request. The request reports
 * back through the ConexaoListener callbacks. On success the returned Customer is saved, the
 * program screen opens and this screen finishes. On error the screen either clears an expired
 * session or shows the server's message. onDestroy cancels any pending request and dismisses the
 * dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;
import app.mall.model.Customer;
import app.request.AlertGuestRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;
import app.request.ShoppingRequest2;
import app.ui2.BaseActivity;
import app.ui2.MultiActionDialogListener;

import sessao.SessaoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFidelidadeActivity extends BaseActivity implements ConexaoListener {

    /**
     * Alias of this, passed where a dialog or listener needs the activity.
     */
    public final LoginFidelidadeActivity activity = this;

    /**
     * Created only in realizarLogin; both request callbacks dismiss it and rely on it being set.
     */
    public ProgressDialog progressDialog;

    public BaseRequest conexao;

    public final void realizarLogin() {
        progressDialog = ProgressDialog.show(this, null, getString(R.string.por_favor_aguarde), true);
        progressDialog.setCancelable(false);
        // Any failure in the lookup, including an activity with no metadata bundle, is only logged
        // and leaves this at 0. For example, if the guest resource integer is also 0, the guest
        // request is then chosen.
        int tipoParticipacao = 0;
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            tipoParticipacao = info.metaData.getInt("TIPO_PARTICIPACAO_FIDELIDADE");
        } catch (Exception e) {
            Log.e("LoginFidelidadeActivity", e.getMessage());
        }

        // The manifest metadata value picks the request: a match with
        // fidelidade_participar_convidado sends an AlertGuestRequest, and any other value sends a
        // ShoppingRequest.
        if (tipoParticipacao == getResources().getInteger(R.integer.fidelidade_participar_convidado))
            conexao = new AlertGuestRequest(this, SessaoUtil.getSessionToken(this));
        else
            conexao = new ShoppingRequest(this, SessaoUtil.getSessionToken(this), 6);
        // Runs asynchronously with this activity as listener. The result arrives in
        // conexaoRetornouComSucesso or conexaoRetornouComErro.
        conexao.execute();
    }

    public final void abrirProgramaFidelidade() {
        Intent intent = new Intent(
                getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(ProgramaDeFidelidadeActivity.class).getClass());

        // The extra is set to true and is keyed by MeusDadosFidelidadeFragment's constant, so that
        // fragment can read it.
        intent.putExtra(MeusDadosFidelidadeFragment.ATUALIZAR_CLIENTE, true);

        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_fidelidade);
    }

    @Override
    public final void onDestroy() {
        // Cancelling the request stops a late callback from touching this destroyed activity.
        // Dismissing the dialog keeps a shown dialog from outliving its window.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Analytics.trackScreen(this, getString(R.string.ga_introducao_fidelidade));
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest conexao) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // -401: sessao expirada ou token invalido
        if (conexao.error.errorCode == -401) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.aviso);
            builder.setMessage(R.string.erro_sessao_expirada);
            builder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(11, activity));
            builder.setCancelable(false);
            builder.show();

            // The session is cleared as soon as the dialog is shown, so the token is already gone
            // before the user presses OK.
            SessaoUtil.clearSession(activity);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(conexao.error.getErrorMessage());
            builder.setPositiveButton(getString(R.string.ok), (DialogInterface.OnClickListener) null);
            builder.show();
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest conexao) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ((Customer)conexao.getResult()).save(this);
        // The Customer is saved first, so the program screen opens with the stored data. This
        // screen then finishes and is not kept on the back stack.
        abrirProgramaFidelidade();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that onClickEntrar uses when it starts registration. Results
        // with any other code, or without RESULT_OK, are ignored here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            JSONObject cliente;
            String tipoCadastro = "";
            // A missing or unparsable "cliente_objeto" value turns into an empty JSONObject, so
            // tipoCadastro stays "".
            SharedPreferences sharedPreferences = getSharedPreferences("cliente", 0);
            try {
                cliente = new JSONObject(sharedPreferences.getString("cliente_objeto", ""));
            } catch (JSONException e) {
                cliente = new JSONObject();
            }
            try {
                if (!cliente.isNull("codigo_modalidade")) {
                    tipoCadastro = cliente.getString("codigo_modalidade");
                }
            } catch (JSONException e) {
            }
            // With no stored codigo_modalidade the login request runs. With any non-empty value,
            // such as "1", the program screen opens directly and this screen finishes.
            if (tipoCadastro.equalsIgnoreCase("")) {
                realizarLogin();
            } else {
                abrirProgramaFidelidade();
                finish();
            }
        }
    }

    public void onClickRegulamento(View v) {
        Analytics.trackScreen(this, getApplication().getString(R.string.ga_regulamento_fidelidade));
        this.showAlert(
                RalratroPlazaApplication.getBaseUrl() + "/api/v1/fidelidade/regulamento?plataforma=android",
                getString(R.string.actionbar_fidelidade_regulamento));
    }

    public void onClickConheca(View v) {
        Intent intent = new Intent(
                getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(ConhecaFidelidadeActivity.class).getClass());
        startActivity(intent);
    }

    public void onClickEntrar(View v) {
        // An empty token means no session exists yet, so the user goes through registration first
        // and comes back through onActivityResult.
        if (SessaoUtil.getSessionToken(this).equalsIgnoreCase("")) {
            Intent intent = new Intent(
                    getApplicationContext(),
                    RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
            intent.putExtra("index_tela", 102);
            startActivityForResult(intent, 101);
        } else {
            realizarLogin();
        }
    }

}
