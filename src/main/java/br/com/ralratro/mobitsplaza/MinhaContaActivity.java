/*
 * Shows the signed-in customer's account screen: it fills name, CPF, birth date and e-mail from a
 * Customer, reveals the parking-card and loyalty sections according to manifest metadata and
 * stored customer JSON, and opens the statement, partner, edit, password, terms and delete
 * screens. onCreate reads the metadata, binds the views and starts an AccountMeRequest. The answer
 * arrives through the ConexaoListener callbacks, which dismiss the progress dialog and may send
 * the user to the terms screen. Child screens use request codes 4 to 7, handled in
 * onActivityResult, where result 1 clears the session and finishes with result 2. A successful
 * sign-out clears the session, broadcasts the stored customer and finishes with RESULT_OK.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Customer;
import app.parking.NeposPaymentDialogListener;
import app.parking.PaymentHandler;
import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.SignOutRequest;
import app.ui2.BaseActivity;
import app.ui2.DismissDialogClickListener;
import app.ui2.MinhaContaDialogListener;

import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import broadcast.CustomerBroadcaster;

import dialog.AlertDialogBuilder;

import extrato.ExtratoNavigator;

import snackbar.SnackbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

/**
 * Request outcomes for both AccountMeRequest and SignOutRequest come back through
 * conexaoRetornouComSucesso and conexaoRetornouComErro, so each branch there tests the request's
 * type first.
 */
public class MinhaContaActivity extends BaseActivity implements ConexaoListener {

    /**
     * Shown non-cancellable in onCreate and closed only through dismissProgressDialog, which both
     * request callbacks and onDestroy call.
     */
    public ProgressDialog progressDialog;
    /**
     * Cancelled and cleared in onDestroy when non-null.
     */
    public SignOutRequest pendingRequest;

    /**
     * Replaced in onCreate, after a successful edit and by the AccountMeRequest result;
     * updateAccountViews reads its getters and its data JSON.
     */
    public Customer dadosConta;
    public TextView nomeText;
    public TextView cpfText;
    public TextView nascimentoText;
    public TextView emailText;
    public LinearLayout fidelidadeContainer;
    /**
     * Compared against the pagamento_nepos_pagpark and pagamento_nepos integer resources to pick
     * which payment UI and statement to show; stays 0 if reading the manifest metadata throws.
     */
    public int pagamentoDisponivel;
    /**
     * Gates the loyalty container in updateAccountViews; stays false when the metadata key is
     * missing or the lookup throws.
     */
    public boolean possuiFidelidade;
    public static final int DEFAULT_RESULT_CODE = 0;
    public final MinhaContaActivity selfActivity = this;

    /**
     * Logs the statement event, then opens the parking statement for the configured payment type.
     */
    public void onClickIrParaExtrato(View view) {

        final Bundle bundle = new Bundle();
        bundle.putString("categoria", truncate(getString(R.string.ga_extrato_estacionamento)));

        analytics.logEvent(bundle, "ver_item");

        // For the pagpark provider a forced payment flow is started first, and the statement is
        // still opened right after it.
        if(pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos_pagpark)){
            PaymentHandler.getInstance(this).startPaymentForced(this);
        }

        ExtratoNavigator.openExtrato(this, pagamentoDisponivel);
    }

    public void onClickIrParaExtratoFidelidade(View view) {

        final Bundle bundle = new Bundle();
        bundle.putString("categoria", truncate(getString(R.string.ga_extrato_fidelidade)));

        analytics.logEvent(bundle, "ver_item");

        // The target class comes from the screen registry, so the Activity actually started is
        // whatever resolve returns for ExtratoFidelidadeActivity.
        Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ExtratoFidelidadeActivity.class).getClass());
        startActivity(intent);
    }

    public void onClickIrParaListarParceiros(View view) {

        Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ParceirosActivity.class).getClass());
        startActivity(intent);
    }

    public void onClickEditarCadastro(View view) {
        Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(EditarContaActivity.class).getClass());
        // Request code 4 is matched by the "Editar Cadastro" case in onActivityResult, which
        // reloads the customer on RESULT_OK.
        startActivityForResult(intent, 4);
    }

    public void onClickApagarCartao(View view) {
        // The provider is copied before the dialog is built, so the confirm listener gets the
        // value held when the button was tapped.
        final int paymentProvider = pagamentoDisponivel;

        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setTitle(R.string.titulo_confirmar_apagar);
        builder.setMessage(R.string.mensagem_confirmar_apagar);
        builder.setPositiveButton(R.string.sim, new NeposPaymentDialogListener(this, paymentProvider));
        builder.setNegativeButton(R.string.nao, new DismissDialogClickListener(6));
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.minha_conta);
        // Builds an initial Customer from this context so the views have data before the
        // AccountMeRequest answers.
        this.dadosConta = new Customer(this);

        try {
            final ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(selfActivity.getPackageName(), PackageManager.GET_META_DATA);

            // Falls back to the sem_pagamento resource when the key is absent; if metaData itself
            // is null the exception is swallowed and the field stays 0.
            pagamentoDisponivel = applicationInfo.metaData.getInt("PAGAMENTO_DISPONIVEL", getResources().getInteger(R.integer.sem_pagamento));
            possuiFidelidade = applicationInfo.metaData.getBoolean("POSSUI_FIDELIDADE", false);
        } catch (Exception e) {

        }

        final TextViewCustomFont compartilhamentoDados = findViewById(R.id.compartilhamento_dados_descricao);
        // The description string is a format that takes the full mall name as its argument.
        compartilhamentoDados.setText(getString(R.string.compartilhamento_dados_descricao, getString(R.string.nome_extenso_shopping)));

        // Runs with the stored session token; the progress dialog shown next is closed by
        // whichever callback receives the answer.
        new AccountMeRequest(this, SessaoUtil.getSessionToken(this)).execute();

        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(false);

        // These views must be bound before updateAccountViews runs, since it writes to them
        // without null checks.
        nomeText = findViewById(R.id.nome_cliente_conta);
        cpfText = findViewById(R.id.cpf_cliente_conta);
        nascimentoText = findViewById(R.id.nascimento_cliente_conta);
        emailText = findViewById(R.id.email_cliente_conta);
        fidelidadeContainer = findViewById(R.id.minha_conta_fidelidade_container);

        // Runs after the metadata read because every payment and loyalty branch depends on
        // pagamentoDisponivel and possuiFidelidade.
        updateAccountViews();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_perfil_conta));
    }

    /**
     * Writes the four profile fields, then shows only the sections that apply: the pagpark or
     * nepos card block, the loyalty container when the account has a non-empty codigo_modalidade,
     * and finally the cells container if any of its group children is visible. It only ever sets
     * views to VISIBLE, so calling it again after new data never hides a section.
     */
    public final void updateAccountViews() {
        nomeText.setText(this.dadosConta.getName());
        cpfText.setText(this.dadosConta.getCpf());
        nascimentoText.setText(this.dadosConta.getBirthDate());
        emailText.setText(this.dadosConta.getEmail());

        // pagpark: the masked card is stored in a preferences file whose name combines the
        // customer uuid with the establishment or aggregator id.
        if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos_pagpark)) {
            View containerPagamento = findViewById(R.id.informcoes_pagamento_estacionamento_container);

            if (containerPagamento != null) {
                containerPagamento.setVisibility(View.VISIBLE);

                if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos_pagpark)) {
                    final Context context = getApplicationContext();

                    String idEstabelecimento = context.getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark);
                    final String idAgregador = context.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);

                    // A non-empty aggregator id replaces the establishment id in the preferences
                    // name.
                    if (!idAgregador.isEmpty()) {
                        idEstabelecimento = context.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);
                    }

                    SharedPreferences clientePreferences = context.getSharedPreferences("cliente", Context.MODE_PRIVATE);
                    JSONObject clienteJson;
                    try {
                        // With no stored customer the default "" cannot be parsed, so the
                        // JSONException path leaves an empty object.
                        clienteJson = new JSONObject(clientePreferences.getString("cliente_objeto", ""));
                    } catch (JSONException e) {
                        clienteJson = new JSONObject();
                    }

                    // Stays empty if the stored JSON has no uuid.
                    String uuid = "";
                    try {
                        uuid = clienteJson.getString("uuid");
                    } catch (JSONException e) {
                    }

                    // For example uuid "u1" with aggregator "A" gives the file name
                    // "CARTAONEPOSu1A"; with an empty aggregator and establishment "E" it is
                    // "CARTAONEPOSu1E".
                    final String identidadeAppNepos = "CARTAONEPOS" + uuid + idEstabelecimento;

                    SharedPreferences identidadeAppPreferences = context.getSharedPreferences(identidadeAppNepos, Context.MODE_PRIVATE);

                    final String numeroCartao = identidadeAppPreferences.getString("CARTAOMASCARADO", "");

                    // The card row is shown only when a masked number was saved under
                    // CARTAOMASCARADO.
                    if (!numeroCartao.equalsIgnoreCase("")) {
                        View containerNumeroCartao = findViewById(R.id.informacao_numero_cartao_container);

                        if (containerNumeroCartao != null) {
                            containerNumeroCartao.setVisibility(View.VISIBLE);

                            TextView numeroCartaoTexto = findViewById(R.id.informacao_numero_cartao_texto);

                            if (numeroCartaoTexto != null) {
                                numeroCartaoTexto.setText(numeroCartao);
                            }
                        }
                    }
                }
            }
        }

        // nepos: the payment block is shown only when the stored customer has a non-empty
        // identidade_nepos.codigo, and the card preferences file is keyed by that code.
        if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos)) {
            SharedPreferences clientePreferences = getApplicationContext().getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteJson;
            try {
                clienteJson = new JSONObject(clientePreferences.getString("cliente_objeto", ""));
            } catch (JSONException e) {
                clienteJson = new JSONObject();
            }

            String codigoNepos;
            try {
                // A missing or null identidade_nepos, a null codigo or an empty codigo all leave
                // codigoNepos empty, as does any JSONException.
                if (!clienteJson.isNull("identidade_nepos")
                        && !clienteJson.getJSONObject("identidade_nepos").isNull("codigo")
                        && !clienteJson.getJSONObject("identidade_nepos").getString("codigo").equalsIgnoreCase("")) {
                    codigoNepos = clienteJson.getJSONObject("identidade_nepos").getString("codigo");
                } else {
                    codigoNepos = "";
                }
            } catch (JSONException e) {
                codigoNepos = "";
            }

            if(!codigoNepos.equalsIgnoreCase("")) {
                View containerPagamento = findViewById(R.id.informcoes_pagamento_estacionamento_container);

                if (containerPagamento != null) {
                    containerPagamento.setVisibility(View.VISIBLE);

                    if (pagamentoDisponivel == getResources().getInteger(R.integer.pagamento_nepos)) {
                        final Context context = getApplicationContext();

                        SharedPreferences clienteAtualPreferences = getApplicationContext().getSharedPreferences("cliente", Context.MODE_PRIVATE);
                        JSONObject clienteAtualJson;
                        try {
                            clienteAtualJson = new JSONObject(clienteAtualPreferences.getString("cliente_objeto", ""));
                        } catch (JSONException e) {
                            clienteAtualJson = new JSONObject();
                        }

                        try {
                            if (!clienteAtualJson.isNull("identidade_nepos")
                                    && !clienteAtualJson.getJSONObject("identidade_nepos").isNull("codigo")
                                    && !clienteAtualJson.getJSONObject("identidade_nepos").getString("codigo").equalsIgnoreCase("")) {
                                codigoNepos = clienteAtualJson.getJSONObject("identidade_nepos").getString("codigo");
                            } else {
                                codigoNepos = "";
                            }
                        } catch (JSONException e) {
                            codigoNepos = "";
                        }

                        // For example codigo "123" gives the preferences file "CARTAONEPOS123".
                        final String identidadeAppNepos = "CARTAONEPOS" + codigoNepos;

                        SharedPreferences identidadeAppPreferences = context.getSharedPreferences(identidadeAppNepos, Context.MODE_PRIVATE);

                        final String numeroCartao = identidadeAppPreferences.getString("CARTAOMASCARADO", "");

                        if (!numeroCartao.equalsIgnoreCase("")) {
                            View containerNumeroCartao = findViewById(R.id.informacao_numero_cartao_container);

                            if (containerNumeroCartao != null) {
                                containerNumeroCartao.setVisibility(View.VISIBLE);

                                TextView numeroCartaoTexto = findViewById(R.id.informacao_numero_cartao_texto);

                                if (numeroCartaoTexto != null) {
                                    numeroCartaoTexto.setText(numeroCartao);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The loyalty container appears only when the account JSON carries a non-empty
        // codigo_modalidade.
        if(possuiFidelidade) {
            JSONObject dadosJson = this.dadosConta.data;
            String codigoModalidade;
            try {
                if (!dadosJson.isNull("codigo_modalidade")) {
                    codigoModalidade = dadosJson.getString("codigo_modalidade");
                } else {
                    codigoModalidade = "";
                }
            } catch (JSONException e) {
                codigoModalidade = "";
            }

            if(!codigoModalidade.equalsIgnoreCase("")) {
                fidelidadeContainer.setVisibility(View.VISIBLE);
            }
        }

        // Assumes the layout has this LinearLayout; only ViewGroup children count, and the first
        // visible one makes the container visible.
        LinearLayout celulasContainer = findViewById(R.id.minha_conta_celulas);

        for (int i = 0; i < celulasContainer.getChildCount(); i++) {
            View child = celulasContainer.getChildAt(i);

            if (child instanceof ViewGroup) {
                if (child.getVisibility() == View.VISIBLE) {
                    celulasContainer.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling here keeps a sign-out answer from arriving after the activity is gone.
        if (this.pendingRequest != null) {
            this.pendingRequest.cancel();
            this.pendingRequest = null;
        }

        // Closes a still-open progress dialog before the window is destroyed.
        this.dismissProgressDialog();

        super.onDestroy();
    }

    /**
     * Checks both null and isShowing, so it can be called more than once.
     */
    public final void dismissProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_bt_mais_opcoes_conta, menu);

        // The menu items inflated here are handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes match the startActivityForResult calls: 4 edit, 5 password, 6 terms, 7
        // delete account.
        switch (requestCode) {

            case 4: // Editar Cadastro

                if (resultCode == Activity.RESULT_OK) {

                    // Rebuilds the Customer from this context so the edited values show.
                    this.dadosConta = new Customer(this);

                    updateAccountViews();

                } else if (resultCode == 1) {

                    // Result 1 from the edit screen clears the session and finishes with result 2
                    // for the caller.
                    SessaoUtil.clearSession(this);

                    setResult(2, new Intent());

                    this.finish();
                }

                break;

            case 5: //Trocar Senha

                if (resultCode == 1) {

                    SessaoUtil.clearSession(this);

                    setResult(2);

                    this.finish();
                }

                break;

            case 6: // Termo de Uso

                // Any result other than RESULT_OK, including a plain back press, clears the
                // session and returns to the highlights screen.
                if (resultCode != Activity.RESULT_OK) {

                    SessaoUtil.clearSession(this);

                    final Intent intent = new Intent(MinhaContaActivity.this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());

                    // CLEAR_TOP brings an existing highlights instance forward and removes the
                    // activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                }

                break;

            case 7: // Excluir Conta

                if (resultCode == Activity.RESULT_OK) {

                    // After a RESULT_OK from the delete screen this one finishes without setting a
                    // result of its own.
                    finish();

                } else if (resultCode == 1) {

                    // Result 1 is handled as in the edit and password cases.
                    SessaoUtil.clearSession(this);

                    setResult(2);

                    this.finish();
                }

                break;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_bt_sair) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(getString(R.string.deseja_sair));
            // The two buttons differ only by the code given to MinhaContaDialogListener: 2 for yes
            // and 1 for no.
            builder.setPositiveButton(getString(R.string.sim), new MinhaContaDialogListener(this, 2));
            builder.setNegativeButton(getString(R.string.nao), new MinhaContaDialogListener(this, 1));
            builder.create().show();

            return true;
        }

        if (item.getItemId() == R.id.menu_bt_alterar_senha) {

            Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TrocarSenhaContaActivity.class).getClass());

            // Request code 5 is the password case in onActivityResult.
            startActivityForResult(intent, 5);

            return true;
        }

        if (item.getItemId() == R.id.menu_bt_termos_de_uso) {

            final Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));

            analytics.logEvent(bundle, "exibir_termos");

            final Intent intent = new Intent(MinhaContaActivity.this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());

            // VERTERMO opens the terms for reading only; the acceptance flow uses aceitar_termo
            // and request code 6.
            intent.putExtra("VERTERMO", true);

            startActivity(intent);

            return true;
        }

        if (item.getItemId() == R.id.menu_bt_excluir_conta) {

            Intent intent = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ExcluirContaActivity.class).getClass());

            // Request code 7 is the delete-account case in onActivityResult.
            startActivityForResult(intent, 7);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest request) {

        // The dialog is dismissed first so every error branch below runs with it closed.
        dismissProgressDialog();

        switch (request.error.errorCode) {

            case -401:

                // For error code -401, a sign-out that fails still clears the session locally and
                // sets RESULT_OK.
                if (request instanceof SignOutRequest) {

                    SessaoUtil.clearSession(this);

                    setResult(Activity.RESULT_OK, new Intent());

                    share(this);

                } else {
                    // For any other request, -401 shows the session-expired warning, which cannot
                    // be cancelled and can only be confirmed through MinhaContaDialogListener with
                    // code 0.
                    AlertDialogBuilder builder = new AlertDialogBuilder(this);
                    builder.setTitle(R.string.aviso);
                    builder.setMessage(R.string.erro_sessao_expirada);
                    builder.setPositiveButton(android.R.string.ok, new MinhaContaDialogListener(this, 0));
                    builder.setCancelable(false);
                    builder.show();
                }

                break;

            default:

                // -1000: no network connection
                if (request instanceof AccountMeRequest && request.error.errorCode != -1000) {

                    // A failed profile load with any error other than -1000 clears the session and
                    // finishes with RESULT_OK; a -1000 error, or any other failed request, only
                    // shows a short snackbar.
                    SessaoUtil.clearSession(this);

                    setResult(Activity.RESULT_OK, new Intent());

                    finish();

                } else {

                    SnackbarHelper.make(this.findViewById(R.id.minha_conta_layout), R.string.erro_conexao_conta, Snackbar.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest request) {

        // Sign-out success: log the event, clear the session, rebroadcast the stored customer,
        // then finish with RESULT_OK.
        if (request instanceof SignOutRequest) {

            this.dismissProgressDialog();

            final Bundle bundle = new Bundle();
            bundle.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));

            analytics.logEvent(bundle, "logout_concluido");

            SessaoUtil.clearSession(this);

            // Read after clearSession, so the broadcast carries whatever the "cliente" preferences
            // still hold then; unparsable or absent data becomes an empty customer.
            final SharedPreferences clienteResponse = getBaseContext().getSharedPreferences("cliente", Context.MODE_PRIVATE);

            JSONObject dadosAntigos;
            try {
                String dadosAntigosSerializados = clienteResponse.getString("cliente_objeto", "");
                dadosAntigos = new JSONObject(dadosAntigosSerializados);
            } catch (JSONException e) {
                e.printStackTrace();
                dadosAntigos = new JSONObject();
            }

            Customer cliente = new Customer(dadosAntigos);
            // Sent through the base context, not the activity, just before finishing.
            CustomerBroadcaster.onCustomerSaved(cliente, this.getBaseContext());

            setResult(Activity.RESULT_OK, new Intent());

            this.finish();
        } else if (request instanceof AccountMeRequest) {

            this.dismissProgressDialog();

            // The cast assumes AccountMeRequest results are always Customer instances.
            this.dadosConta = (Customer) request.getResult();

            // Saving first means the termo_aceito check below reads the freshly stored customer
            // JSON.
            this.dadosConta.save(this);

            if (SessaoUtil.isLoggedIn(this)) {
                final SharedPreferences aceiteTermoPreferences = getSharedPreferences("cliente", Context.MODE_PRIVATE);
                JSONObject aceiteTermoJson;
                try {
                    aceiteTermoJson = new JSONObject(aceiteTermoPreferences.getString("cliente_objeto", ""));
                } catch (JSONException e) {
                    aceiteTermoJson = new JSONObject();
                }

                // A missing or non-boolean termo_aceito counts as not accepted and starts the
                // acceptance screen.
                boolean aceiteTermo = false;

                try {
                    aceiteTermo = aceiteTermoJson.getBoolean("termo_aceito");
                } catch (JSONException e) {
                }

                if (!aceiteTermo) {

                    final Intent intent = new Intent(MinhaContaActivity.this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());

                    intent.putExtra("aceitar_termo", true);

                    // Request code 6: any answer but RESULT_OK clears the session in
                    // onActivityResult.
                    startActivityForResult(intent, 6);
                }
            }
        }
    }
}
