/*
 * Shows the details of one promotion passed in the intent. If the promotion already has a
 * description it is shown at once. Otherwise a cancelable progress dialog opens and a request
 * fetches the full promotion: by key when opened from a deep link, by the object otherwise. The
 * ConexaoListener callbacks then show PromocaoFragment, hand an EasyPromo promotion to that
 * module's screen, or report the error. The activity is the FuncoesPromocaoListener the fragment
 * casts its context to, and it owns the request and the IntegradorCadastroAntecipado, both
 * released in onDestroy.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mall.model.Promotion;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.PromoByKeyRequest;
import conexao.PromocaoRequest;
import app.request.ShoppingRequest2;
import app.ui2.BaseActivity;
import ui.FuncoesPromocaoListener;

import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipado;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import easypromo.EasyPromoIntentBuilder;

import sessao.SessaoUtil;

import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class PromocaoActivity extends BaseActivity implements ConexaoListener, FuncoesPromocaoListener {

    public final PromocaoActivity activity = this;

    public static final int CODIGO_PADRAO = 0;

    /**
     * Replaced by the fetched Promotion when a request succeeds, before the fragment is built from
     * it.
     */
    public Promotion promocaoSelecionada;
    /**
     * Also read by PromocaoFragment to hide the store button, and by home navigation to close this
     * screen directly.
     */
    public boolean veioDaLoja;
    public boolean veioDePush;
    public boolean veioDeDeep;

    /**
     * Set only when the promotion must be fetched; onDestroy cancels it and clears it.
     */
    public ShoppingRequest2 conexao;
    public IntegradorCadastroAntecipado integradorAntecipado;

    /* UI */
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promocao);

        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }

        promocaoSelecionada = intent.getParcelableExtra("promocao");
        veioDaLoja = intent.getBooleanExtra("veioDaLoja", false);
        veioDePush = intent.getBooleanExtra("veioDePush", false);
        veioDeDeep = intent.getBooleanExtra("veioDeDeep", false);

        // Without a promocao extra nothing is shown, but the push analytics below still runs.
        if (promocaoSelecionada != null) {
            // A non-null description marks the parceled promotion as complete; without one, the
            // full object is fetched first.
            if (promocaoSelecionada.description != null) {
                showPromocaoFragment();
            } else {
                progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
                progressDialog.setCancelable(true);
                // Cancelling the loading dialog closes the screen, since there is nothing to show
                // yet.
                progressDialog.setOnCancelListener(dialogInterface -> finish());

                // A deep link supplies only the promotion key, so the key-based request is used
                // there; otherwise the partial object is sent.
                if (veioDeDeep)
                    conexao = new PromoByKeyRequest(this, SessaoUtil.getSessionToken(this), promocaoSelecionada.key);
                else
                    conexao = new PromocaoRequest(this, promocaoSelecionada, SessaoUtil.getSessionToken(this));

                conexao.execute();
            }
        }

        String textoNotificacao = intent.getStringExtra("textoNotificacao");

        // Runs whether or not the promotion was found, so every notification open is logged with
        // its text.
        if (veioDePush) {
            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_notificacao)));
            bundle.putString("mensagem", truncate(textoNotificacao));
            analytics.logEvent(bundle, "abrir_notificacao");
        }
    }

    public final void showPromocaoFragment() {
        PromocaoFragment promoFrag = RalratroPlazaApplication.screenRegistry.resolve(PromocaoFragment.class);

        /* Set Parâmetros na Tela de Promoção */
        Bundle bundle = new Bundle();
        // Stored under promocao, the key PromocaoFragment.onCreate reads; no posicao is passed, so
        // the fragment reports -1 as its position.
        bundle.putParcelable("promocao", promocaoSelecionada);
        promoFrag.setArguments(bundle);

        /* Adicionando fragment */
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.promocoes_detalhes_frag, promoFrag);
        // This can run from a network callback after the activity state was saved, where a plain
        // commit would throw; the state-loss variant avoids that.
        transaction.commitAllowingStateLoss();
    }



    @Override
    public final void conexaoRetornouComSucesso(BaseRequest conexaoResult) {
        // Stays empty when the stored customer has no usable cpf, and is then passed empty to the
        // EasyPromo intent factory.
        String cpf = "";
        // progressDialog is created only on the fetch path in onCreate, which is the only path
        // that starts a request.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // A result of the object-based request always goes straight to the fragment.
        if (conexaoResult instanceof PromocaoRequest) {
            promocaoSelecionada = (Promotion)conexaoResult.getResult();
            showPromocaoFragment();
        }

        if (conexaoResult instanceof PromoByKeyRequest) {
            promocaoSelecionada = (Promotion)conexaoResult.getResult();

            // PromoByKeyRequest is created only when veioDeDeep is true, so for results of this
            // request the deep-link event is logged.
            if (veioDeDeep) {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_categoria_deeplink_analytics)));
                bundle.putString("item_tipo", truncate(getString(R.string.ga_promocao)));
                bundle.putString("item_id", truncate(String.valueOf(promocaoSelecionada.promoId)));
                analytics.logEvent(bundle, "ver_item");
            }

            if (promocaoSelecionada.easyPromo) {
                // EasyPromo só é suportado quando o módulo integrador está presente no app
                boolean suportaEasyPromo;
                // Support is detected by looking up the integrator class by name; its absence logs
                // a warning and falls through to the normal fragment.
                try {
                    Class.forName("br.com.ralratro.mobitsplaza.integradoreasypromo.Integrador");
                    suportaEasyPromo = true;
                } catch (ClassNotFoundException e) {
                    Log.w("IntegradorEasyPromo", "App n\u00e3o tem suporte ao EasyPromo");
                    suportaEasyPromo = false;
                }
                if (suportaEasyPromo) {
                    SharedPreferences prefCliente = getSharedPreferences("cliente", Context.MODE_PRIVATE);

                    JSONObject clienteObjeto;
                    try {
                        clienteObjeto = new JSONObject(
                                prefCliente.getString("cliente_objeto", ""));
                    } catch (JSONException e) {
                        clienteObjeto = new JSONObject();
                    }

                    JSONObject easyPromoData = promocaoSelecionada.easyPromoData;
                    String token = SessaoUtil.getSessionToken(this);
                    try {
                        // isNull is true both for a missing key and for a JSON null, so either
                        // case keeps cpf empty.
                        if (!clienteObjeto.isNull("cpf")) {
                            cpf = clienteObjeto.getString("cpf");
                        }
                    } catch (JSONException e) {
                        // sem CPF válido, segue com valor vazio
                    }

                    Intent intent = EasyPromoIntentBuilder.buildIntent(this, easyPromoData, token, cpf);

                    // A null intent from the factory shows the error dialog instead. Otherwise the
                    // EasyPromo screen is opened and this one closes.
                    if (intent != null) {
                        startActivityForResult(intent, 1);
                        finish();
                    } else {
                        exibirErroBusca();
                    }
                    // Returning here skips showPromocaoFragment, so an EasyPromo promotion never
                    // shows the normal details when the module is present.
                    return;
                }
            }

            // Also reached for an EasyPromo promotion when the module is absent; the fragment then
            // shows its unsupported notice.
            showPromocaoFragment();
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest conexaoResult) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // On -401 a non-cancelable dialog appears and the session is ended right away. Confirming
        // sets RESULT_FIRST_USER and closes the screen. The type-specific handling below still
        // runs, so a snackbar or a second alert can appear as well.
        if (conexaoResult.error.errorCode == -401) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.aviso);
            builder.setMessage(R.string.erro_sessao_expirada);

            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                setResult(RESULT_FIRST_USER);
                finish();
            });

            builder.setCancelable(false);
            builder.show();

            SessaoUtil.clearSession(this);
        }

        if (conexaoResult instanceof PromocaoRequest) {
            // Once the snackbar is dismissed, for any reason, the screen reports RESULT_CANCELED
            // and closes.
            Snackbar snackbar = Snackbar.make((findViewById(R.id.promocao_layout)), R.string.erro_ao_buscar_promocao, Snackbar.LENGTH_LONG);
            snackbar.addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
            snackbar.show();
        }

        if (conexaoResult instanceof PromoByKeyRequest) {
            exibirErroBusca();
        }
    }

    /**
     * The dialog cannot be cancelled, so its only button, which closes the activity, is the only
     * way out.
     */
    public final void exibirErroBusca() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle(getString(R.string.aviso));
        builder.setMessage(getString(R.string.erro_ao_buscar_promocao));
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, (dialog, which) -> finish());

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public final void onDestroy() {
        // Any pending fetch is cancelled and dropped before teardown, along with the integrator.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }
        if (integradorAntecipado != null)
            integradorAntecipado.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4000 matches the account screen that PromocaoFragment.irParaEntrarConta starts.
        // On RESULT_OK the integrator starts with the same argument the fragment's
        // irParaAntecipado uses. Other codes go to an existing integrator.
        if (requestCode == 4000) {
            if (resultCode == RESULT_OK) {
                this.integradorAntecipado = IntegradorCadastroAntecipado.getIntegradorCadastroAntecipado(this, 1);
                this.integradorAntecipado.iniciar();
            }
        } else if (this.integradorAntecipado != null) {
            this.integradorAntecipado.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back navigation always reports RESULT_OK to the caller, unlike the error paths, which
        // set RESULT_CANCELED or RESULT_FIRST_USER.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home closes the screen directly only when it was opened from a store; otherwise
                // the base class handles it.
                if (veioDaLoja) {
                    finish();
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
