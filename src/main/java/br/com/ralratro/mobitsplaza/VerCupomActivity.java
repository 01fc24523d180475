/*
 * Shows one coupon offer, loading it first when needed, and lets the user redeem it. onCreate
 * reads the intent extras. A deep link fetches the offer by key, a push logs the notification and
 * fetches it by id, and any other launch shows the Offer passed in directly. The fetch and redeem
 * requests share one progressDialog and report back through conexaoRetornouComSucesso and
 * conexaoRetornouComErro, which branch on the request type. A successful fetch stores cupom and
 * calls mostrarDetalhes; a successful redemption opens the coupon screen with the issued coupon.
 * Back and Up navigation depend on the coupon's hours value, and onDestroy cancels whatever
 * requests were created.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import app.adapter.CouponClickListener;

import app.mall.model.Coupon;
import app.mall.model.Offer;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CouponByKeyRequest;
import app.request.CouponRedeemRequest;
import app.request.CouponRequest;

import app.ui2.BaseActivity;
import app.ui2.DismissDialogClickListener;
import app.ui2.MultiActionDialogListener;
import app.ui2.ActivityResultListener;
import app.ui2.VerCupomCancelListener;
import app.ui2.VerCupomDialogClickListener;
import app.ui2.VerCupomListener;
import app.ui2.VerCupomResultCallback;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import snackbar.SnackbarHelper;

import analytics.Analytics;

public class VerCupomActivity extends BaseActivity
        implements ConexaoListener, VerCupomListener, CouponClickListener {

    /**
     * Default for the "contador" extra when the launching intent does not supply one.
     */
    public static final int codigoInicial = 0;
    /**
     * One dialog field is shared by all three requests; each new load replaces it.
     */
    public ProgressDialog progressDialog;

    public Offer cupom;
    /**
     * Counts how many coupons have been opened from here in a chain. It is increased before each
     * launch and passed on, so arriving with 0 and picking two coupons launches screens with 1 and
     * then 2.
     */
    public int contador;
    public boolean veioDePush;
    public boolean veioDeDeep;
    public boolean veioDeCampanha;
    public boolean fidelidadeBeneficios;
    public CouponRequest tarefaCupom;
    public CouponByKeyRequest tarefaCupomDeeplink;
    public CouponRedeemRequest tarefaEmitirCupom;
    public final VerCupomActivity activity = this;

    public final void carregarCupom() {

        // A deep link carries only the offer key, while other launches carry the id. Each path
        // registers VerCupomCancelListener with its own int.
        if (veioDeDeep) {
            tarefaCupomDeeplink = new CouponByKeyRequest(this, SessaoUtil.getSessionToken(this), cupom.key);
            progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new VerCupomCancelListener(this, 0));

            tarefaCupomDeeplink.execute();

        } else {
            tarefaCupom = new CouponRequest(this, SessaoUtil.getSessionToken(this), cupom.id);
            progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new VerCupomCancelListener(this, 1));

            tarefaCupom.execute();
        }
    }

    public final void emitirCupom() {
        // The id is sent as text. Here the progress dialog is shown after execute() rather than
        // before.
        tarefaEmitirCupom = new CouponRedeemRequest(this, this, SessaoUtil.getSessionToken(this), String.valueOf(cupom.id));
        tarefaEmitirCupom.execute();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new VerCupomCancelListener(this, 2));
    }

    public final void mostrarErro(final String mensagem) {
        // Uses a long duration, and VerCupomResultCallback is attached so this screen reacts to
        // the snackbar's lifecycle events.
        SnackbarHelper sb = SnackbarHelper.make(findViewById(R.id.ver_cupom_layout), mensagem, Snackbar.LENGTH_LONG);
        sb.addCallback(new VerCupomResultCallback(this));
        sb.show();
    }

    public final void mostrarDetalhes() {
        // The fragment class is resolved through screenRegistry and receives the current cupom and
        // contador. commitAllowingStateLoss lets this run from a network callback even after the
        // activity's state has been saved, where a plain commit would throw.
        VerCupomFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(VerCupomFragment.class);
        Bundle args = new Bundle();
        args.putParcelable("cupom", cupom);
        args.putInt("contador", contador);
        fragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transactionFragment = fragmentManager.beginTransaction();
        transactionFragment.replace(R.id.ver_cupom_detalhes_frag, fragment, null);
        transactionFragment.commitAllowingStateLoss();

    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest tarefa) {
        // Guarded because the dialog may not exist or may already be gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Redeem failures are sorted by code. -1000 and -1002 log a failed redemption and show the
        // no-internet message. -400 shows the server's own text. -401 shows the session alert and
        // clears the session. Any other code gets the generic redeem error.
        if (tarefa instanceof CouponRedeemRequest) {
            if (tarefa.error.errorCode == -1000 || tarefa.error.errorCode == -1002) {

                Bundle parametros = new Bundle();
                parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
                parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
                parametros.putString("mensagem", truncate(tarefa.error.getErrorMessage()));
                analytics.logEvent(parametros, "emitir_item_concluido");

                mostrarErro(getString(R.string.sem_internet_lista));
            } else {
                if (tarefa.error.errorCode == -400) {
                    mostrarErro(tarefa.error.getErrorMessage());
                } else {
                    // IF ERROS SESSÃO EXPIRADA
                    if(tarefa.error.errorCode == -401) {

                        // MOSTRA MENSAGEM AVISO
                        AlertDialogBuilder alerta = new AlertDialogBuilder(this);
                        alerta.setTitle(R.string.aviso);
                        alerta.setMessage(R.string.erro_sessao_expirada);
                        alerta.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(19, this));
                        alerta.setCancelable(false);
                        alerta.show();

                        // LIMPAR E RESETAR SESSÂO
                        SessaoUtil.clearSession(this);

                        // Returning keeps the generic redeem error from following the session
                        // alert.
                        return;
                    }

                    mostrarErro(getString(R.string.erro_resgatar_cupom));
                }
            }
        }

        // Fetch failures always show an alert the user cannot cancel, each type with its own
        // VerCupomDialogClickListener int. The key test comes first, so a request matching both
        // tests is handled as a key lookup.
        if (tarefa instanceof CouponByKeyRequest) {
            AlertDialogBuilder builder = new AlertDialogBuilder(VerCupomActivity.this, R.style.AlertDialogStyle);
            builder.setTitle(getString(R.string.aviso));
            builder.setMessage(getString(R.string.erro_buscar_cupom));
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.yes, new VerCupomDialogClickListener(this, 0));
            builder.create().show();
        } else if (tarefa instanceof CouponRequest) {
            AlertDialogBuilder alerta = new AlertDialogBuilder(VerCupomActivity.this, R.style.AlertDialogStyle);
            alerta.setTitle(getString(R.string.aviso));
            alerta.setMessage(getString(R.string.erro_buscar_cupom));
            alerta.setCancelable(false);
            alerta.setPositiveButton(android.R.string.yes, new VerCupomDialogClickListener(this, 1));
            alerta.create().show();
        }

    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest tarefa) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The same type order as the error path applies. Both fetch results replace cupom before
        // the details are drawn.
        if (tarefa instanceof CouponByKeyRequest) {
            cupom = (Offer) tarefa.getResult();

            if (veioDeDeep) {
                Bundle parametros = new Bundle();
                parametros.putString("categoria", truncate(getString(R.string.ga_categoria_deeplink_analytics)));
                parametros.putString("item_tipo", truncate(getString(R.string.ga_cupom)));
                parametros.putString("item_id", truncate(String.valueOf(cupom.id)));
                analytics.logEvent(parametros, "ver_item");
            }

            mostrarDetalhes();
        } else if (tarefa instanceof CouponRequest) {
            cupom = (Offer) tarefa.getResult();
            mostrarDetalhes();
        } else if (tarefa instanceof CouponRedeemRequest) {
            Bundle parametros = new Bundle();
            parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
            parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
            parametros.putString("item_id", truncate(String.valueOf(cupom.id)));
            parametros.putString("item_nome", truncate(cupom.description));
            analytics.logEvent(parametros, "emitir_item_concluido");

            // The issued coupon goes to the screen resolved for CupomActivity, together with the
            // "paraRestage" flag and the loyalty-benefits flag.
            Coupon cupomEmitido = (Coupon) tarefa.getResult();
            Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CupomActivity.class).getClass());
            intent.putExtra("cupomEmitido", cupomEmitido);
            intent.putExtra("paraRestage", true);
            intent.putExtra("fidelidade_beneficios", fidelidadeBeneficios);
            // In the loyalty path, CLEAR_TOP and SINGLE_TOP are combined and this screen closes
            // right away. In the other path, setFlags replaces the flags with CLEAR_TASK alone.
            if(fidelidadeBeneficios)
            {

                // CLEAR_TOP and SINGLE_TOP are both kept in effect.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 2 routes the reply to onActivityResult, where result code 2 makes
                // this screen return RESULT_OK and close.
                startActivityForResult(intent, 2);
                finish();
            }
            else
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityForResult(intent, 2);
            }

            // When the issued coupon's offer is "instantaneo", this screen is also closed.
            if(cupomEmitido.offer.hours.equals("instantaneo")) {
                finish();
            }


        }
    }

    @Override
    public final void onCouponSelected(final Offer cupom) {
        // Increased before building the intent, so the new screen receives the updated count.
        ++contador;

        Bundle parametros = new Bundle();
        parametros.putString("categoria", truncate(getString(R.string.ga_cupom)));
        parametros.putString("item_id", truncate(String.valueOf(cupom.id)));
        parametros.putString("item_nome", truncate(cupom.description));
        analytics.logEvent(parametros, "selecionar_item_destaque");

        // No deep-link or push flag is set, so the new screen shows the passed offer without
        // fetching it; only the campaign flag is carried over.
        Intent intent = new Intent(this, RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
        intent.putExtra("cupom", cupom);
        intent.putExtra("veioDeCampanha", veioDeCampanha);
        intent.putExtra("contador", contador);

        startActivity(intent);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 2 with result 2 passes RESULT_OK up and closes this screen. Code 4000 with
        // RESULT_OK starts the redemption. Every other pair is ignored.
        switch(requestCode){
            case 2: {
                if(resultCode == 2) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
            break;
            case 4000: {
                if (resultCode == RESULT_OK) {
                    emitirCupom();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ver_cupom);

        String textoNotificacao = "";
        Intent intent = getIntent();
        if (intent != null) {
            fidelidadeBeneficios = intent.getBooleanExtra("fidelidade_beneficios",false);
            cupom = intent.getParcelableExtra("cupom");
            veioDePush = intent.getBooleanExtra("veioDePush", false);
            veioDeDeep = intent.getBooleanExtra("veioDeDeep", false);
            veioDeCampanha = intent.getBooleanExtra("veioDeCampanha", false);
            contador = intent.getIntExtra("contador", codigoInicial);
            textoNotificacao = intent.getStringExtra("textoNotificacao");
        }

        // The deep-link flag is checked before the push flag, so an intent carrying both fetches
        // by key.
        if (veioDeDeep) {
            carregarCupom();
        } else if (veioDePush) {
            Bundle parametros = new Bundle();
            parametros.putString("categoria", truncate(getString(R.string.ga_notificacao)));
            parametros.putString("mensagem", truncate(textoNotificacao));
            analytics.logEvent(parametros, "abrir_notificacao");

            carregarCupom();
        } else {
            mostrarDetalhes();
        }
    }

    /*
        ESC BOTÂO VOLTAR
     */
    @Override
    public final void onBackPressed() {

         // The result is set before the check, so it is already RESULT_OK even when the
         // confirmation dialog is shown instead of leaving.
         setResult(RESULT_OK);
        // The screen closes normally unless the coupon is "instantaneo" and not yet redeemed. In
        // that case the user must confirm: Yes goes to VerCupomDialogClickListener with 2, and No
        // only dismisses the dialog.
        if (!cupom.hours.equals("instantaneo") || cupom.resgatado ) {
            super.onBackPressed();
        }
        else
        {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(getString(R.string.titulo_alerta_cupom_instantaneo));
            builder.setMessage(getString(R.string.alerta_cupom_instantaneo));
            builder.setPositiveButton(getString(R.string.sim), new VerCupomDialogClickListener(this, 2));

            builder.setNegativeButton(getString(R.string.nao), new DismissDialogClickListener(3));
            builder.show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Up arrow handling: a campaign launch, or any "instantaneo" coupon, goes through
        // onBackPressed. A "padrao" coupon returns to the coupon list, reusing it and clearing the
        // screens above it. Any other hours value falls through to the default handling.
        if(item.getItemId() == android.R.id.home && veioDeCampanha) {
            onBackPressed();
            return true;
        }
        else if(item.getItemId() == android.R.id.home && cupom.hours.equals("padrao")) {
            Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        else if(item.getItemId() == android.R.id.home && cupom.hours.equals("instantaneo")) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Cancels every request field that was created, whichever flow ran.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (tarefaCupom != null) {
            tarefaCupom.cancel();
        }
        if (tarefaCupomDeeplink != null) {
            tarefaCupomDeeplink.cancel();
        }
        if (tarefaEmitirCupom != null) {
            tarefaEmitirCupom.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The analytics screen name depends on hours, and an unlisted value tracks nothing.
            // Any exception here, such as cupom being null, shows a snackbar with duration -1,
            // Snackbar.LENGTH_SHORT, and attaches ActivityResultListener with the int 1.
            if (cupom.hours != null) {
                switch (cupom.hours) {
                    case "padrao":
                        Analytics.trackScreen(this, getString(R.string.ga_cupom));
                        break;
                    case "instantaneo":
                        Analytics.trackScreen(this, getString(R.string.ga_cupom_instantaneo));
                        break;
                    case "fidelidade":
                        Analytics.trackScreen(this, getString(R.string.ga_cupom_fidelidade));
                        break;
                }
            }
        } catch (Exception e) {
            SnackbarHelper snackbar = SnackbarHelper.make(findViewById(R.id.ver_cupom_detalhes_frag),
                    R.string.erro_inesperado, -1);
            snackbar.addCallback(new ActivityResultListener(this, 1));
            snackbar.show();
        }
    }
}
