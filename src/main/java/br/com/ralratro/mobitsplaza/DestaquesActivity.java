/*
 * Home highlights screen that runs first-launch onboarding, identifies the logged-in customer to
 * analytics, and hosts an inline search. onCreate reads push extras and launches onboarding once:
 * migration instructions (request 3000 or 3001 chain) when a stored loyalty cookie exists, account
 * instructions otherwise. For the shoppingmueller subclass, onCreateOptionsMenu wires a SearchView
 * whose listeners call processarResultados. That starts a SearchRequest whose outcome arrives
 * through the ConexaoListener callbacks and fills the result list. Detail screens open with
 * request code 1, and onActivityResult plus onResume use precisaColapsar to decide whether the
 * search collapses on return.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import app.adapter.BuscaExpandableAdapter;
import app.mall.model.Offer;
import app.mall.model.Customer;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.Instrucao;
import app.mall.model.Promotion;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.SearchRequest;
import app.ui2.AppUtils;
import app.ui2.BaseActivity;
import app.ui2.DestaquesSearchKeyListener;
import app.ui2.DestaquesSearchListener;
import app.ui2.SplashRouter;

import easypromo.EasyPromoIntentBuilder;

import sessao.SessaoUtil;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.Analytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DestaquesActivity extends BaseActivity implements ConexaoListener
{
    /**
     * Set by onActivityResult for request 1 and reset to true by onResume, so a resume collapses
     * the search unless a detail screen just returned RESULT_OK.
     */
    public boolean precisaColapsar;

    public RelativeLayout layoutPesquisa;
    public ListView listaResultados;
    public BuscaExpandableAdapter adaptadorResultados;
    public TextView textoSemResultado;
    public ProgressBar progressoPesquisa;
    /**
     * In-flight search; replaced by each new search and cancelled in onDestroy.
     */
    public SearchRequest tarefaBusca;
    /**
     * Replaced by the request's own list on each successful search.
     */
    public ArrayList resultados;
    public String buscaAnterior;
    public LinearLayout avisoPesquisa;
    public String termoBusca;
    public SearchView searchView;
    public MenuItem menuItemBusca;
    public Customer sessaoCliente;

    public boolean veioDePush;

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Puts the search UI into its loading state: empties the results, detaches the adapter, hides
     * the no-results text and notice, and shows the spinner. It acts on the activity passed in.
     */
    public static void limparBusca(DestaquesActivity activity) {
        activity.resultados.clear();
        activity.listaResultados.setAdapter(null);
        activity.textoSemResultado.setVisibility(View.GONE);
        activity.progressoPesquisa.setVisibility(View.VISIBLE);
        activity.avisoPesquisa.setVisibility(View.GONE);
    }

    /** Runs the search for the current term on a cleared result list (deferred search step). */
    public static void processarResultados(DestaquesActivity activity) {
        // Clearing first hides stale results before the new request starts, and storing the
        // request lets onDestroy cancel it.
        limparBusca(activity);
        (activity.tarefaBusca = new SearchRequest(activity, activity.termoBusca, SessaoUtil.getSessionToken(activity))).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialised before any search can run, since limparBusca and the callbacks use
        // resultados.
        resultados = new ArrayList();
        termoBusca = "";
        buscaAnterior = "";

        String textoNotificacao = "";
        String urlExternoNotificacao = "";

        Intent intent = getIntent();

        if (intent != null) {
            // getStringExtra returns null for absent keys, so these may be null after this, not
            // the empty defaults above.
            textoNotificacao = intent.getStringExtra("textoNotificacao");
            urlExternoNotificacao = intent.getStringExtra("urlExternoNotificacao");

            boolean abreUrlExterno = intent.getBooleanExtra("abreUrlExterno", false);
            if (abreUrlExterno) {
                showToast(urlExternoNotificacao);
            }

            veioDePush = intent.getBooleanExtra("veioDePush", false);
        }

        SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored flag runs onboarding.
        boolean primeiroAcesso = sharedPreferences.getBoolean("primeiroAcesso", true);

        if (primeiroAcesso)
        {
            SharedPreferences sharedPreferences2 = getSharedPreferences("fidelidade", Context.MODE_PRIVATE);
            String cookieFidelidade = sharedPreferences2.getString("cookie_fidelidade", "");

            // A non-empty loyalty cookie under "fidelidade" selects the migration instructions
            // (3001); otherwise the account instructions (3000) are built.
            if (!cookieFidelidade.equalsIgnoreCase(""))
            {
                Intent intentInstrucoesMigracao = new Intent(getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(InstrucoesMigracaoActivity.class).getClass());
                startActivityForResult(intentInstrucoesMigracao, 3001);

                SharedPreferences sharedPreferences3 = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
                SharedPreferences.Editor shardPreferencesEditor = sharedPreferences3.edit();
                shardPreferencesEditor.putBoolean("primeiroAcesso", false);
                // The flag is cleared right after launching, so onboarding is not repeated even if
                // the user leaves it; commit writes synchronously.
                shardPreferencesEditor.commit();

            } else {

                ArrayList<Instrucao> instrucoes = new ArrayList<>();

                TypedArray imagens = getResources().obtainTypedArray(R.array.conta_instrucoes_imagens);
                TypedArray titulos = getResources().obtainTypedArray(R.array.conta_instrucoes_titulos);
                TypedArray descricoes = getResources().obtainTypedArray(R.array.conta_instrucoes_descricoes);
                TypedArray corFundos = getResources().obtainTypedArray(R.array.conta_instrucoes_cor_fundo);

                // The count comes from the background-colour array, so the other three arrays need
                // at least as many entries. An entry that is not a resource yields 0.
                for(int i = 0; i < corFundos.length(); i++)
                {
                    Instrucao instrucao = new Instrucao();

                    instrucao.indice = i;
                    instrucao.imagem = imagens.getResourceId(i, 0);
                    instrucao.titulo = titulos.getResourceId(i, 0);
                    instrucao.descricao = descricoes.getResourceId(i, 0);
                    instrucao.corFundo = corFundos.getResourceId(i, 0);
                    instrucao.mostrarCancelar = true;

                    instrucoes.add(instrucao);
                }

                // TypedArrays are pooled and must be recycled after use.
                imagens.recycle();
                titulos.recycle();
                descricoes.recycle();
                corFundos.recycle();

                //LAUNCH ONBOARDING ACTIVITY//
                Intent intentInstrucoesConta = new Intent(getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(InstrucoesContaActivity.class).getClass());
                intentInstrucoesConta.putExtra("instrucoes", instrucoes);
                startActivityForResult(intentInstrucoesConta, 3000);

                SharedPreferences sharedPreferences3 = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
                SharedPreferences.Editor shardPreferencesEditor = sharedPreferences3.edit();
                shardPreferencesEditor.putBoolean("primeiroAcesso", false);
                shardPreferencesEditor.commit();
            }
        }

        sessaoCliente = new Customer(this);

        // An id of 0, whether from a missing or non-integer "id", counts as no logged-in customer
        // and skips the analytics and password checks.
        int clienteId = 0; try {
            clienteId = sessaoCliente.data.getInt("id");
        } catch (JSONException e) {}

        if (clienteId != 0)
        {
            //CREATE CUSTOMER IDENTIFICATION IN ANALYTICS//
            String uuid = ""; try {
                uuid = sessaoCliente.data.getString("uuid");
            } catch (JSONException e) {
            }

            FirebaseAnalytics firebaseAnalytics = analytics;
            // Uses the customer's uuid as the Firebase user id, or an empty string when absent.
            firebaseAnalytics.setUserId(uuid);


            //VERIFICA SE VAI ABRIR A ACTIVITY DE TROCA DE SENHA//
            boolean precisaTrocarSenha = false;

            try
            {
                // A missing or non-boolean "troca_senha" leaves this false, so no password screen
                // opens.
                precisaTrocarSenha = sessaoCliente.data.getBoolean("troca_senha");

            } catch (JSONException e) {
            }

            if (precisaTrocarSenha) {

                Intent intentTrocarSenhaConta = new Intent(getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(TrocarSenhaContaActivity.class).getClass());
                startActivity(intentTrocarSenhaConta);
            }
        }

        // Only push-opened launches log "abrir_notificacao", with the notification text.
        if (veioDePush) {

            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate (getString(R.string.ga_notificacao)));
            bundle.putString("mensagem", truncate (textoNotificacao));
            analytics.logEvent(bundle, "abrir_notificacao");
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // onActivityResult runs before onResume, so the flag set here is seen by the next
        // onResume.
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is used by every abrir* method. RESULT_OK keeps the search open, and any other
        // result, including back, marks it for collapse.
        if (requestCode == 1) {

            precisaColapsar = true;

            if (resultCode == Activity.RESULT_OK) {
                precisaColapsar = false;
            }

        } else if (requestCode == 3000) {

            // Once account instructions finish with RESULT_OK, registration opens with a
            // first-access flag under request 4000, which this method does not handle.
            if (resultCode == Activity.RESULT_OK) {

                Intent intentCadastroConta = new Intent(getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
                intentCadastroConta.putExtra("cadastrarPrimeiroAcesso", true);
                startActivityForResult(intentCadastroConta, 4000);
            }

        } else if (requestCode == 3001) {

            // On RESULT_OK the stored loyalty cookie becomes the session token. The cookie is then
            // removed whatever the result, so migration is offered only once.
            if (resultCode == Activity.RESULT_OK) {

                SharedPreferences sharedPreferences = getSharedPreferences("fidelidade", Context.MODE_PRIVATE);
                String cookieFidelidade = sharedPreferences.getString("cookie_fidelidade", "");
                SessaoUtil.saveSessionToken(this, cookieFidelidade);
            }

            SharedPreferences sharedPreferences = getSharedPreferences("fidelidade", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            sharedPreferencesEditor.remove("cookie_fidelidade");
            sharedPreferencesEditor.commit();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Search behaviour applies only when this is the shoppingmueller subclass; other instances
        // get no search menu.
        if (this instanceof br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity)
        {
            if (menuItemBusca != null) {

                if (precisaColapsar) {
                    menuItemBusca.collapseActionView();
                }

                // Resetting to true means the next resume collapses unless another OK result
                // clears it first.
                precisaColapsar = true;
            }
        }

        //SEND TO ANALYTICS THE CURRENT SHOWED SCREEN//
        Analytics.trackScreen(this, getApplication().getString(R.string.ga_tela_inicial));
    }

    public final void abrirEvento(Event event)
    {
        Intent intentEvento = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(EventoActivity.class).getClass());
        intentEvento.putExtra("evento", event);
        // Request code 1 routes the return through the precisaColapsar handling.
        startActivityForResult(intentEvento, 1);
    }

    public final void abrirFilme(Filme filme)
    {
        Intent intentFilme = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(FilmeActivity.class).getClass());
        intentFilme.putExtra("filme", filme);
        startActivityForResult(intentFilme, 1);
    }

    public final void abrirPromocao(Promotion promocao)
    {
        Intent intentPromocao = null;

        // EasyPromo offers get an intent from EasyPromoIntentBuilder, built with the session token
        // and CPF. Unparseable or empty stored customer JSON becomes an empty object, leaving the
        // CPF as "".
        if (promocao.easyPromo)
        {
            SharedPreferences sharedPreferencesCliente = getSharedPreferences("cliente", Context.MODE_PRIVATE);
            String clienteSalvo = sharedPreferencesCliente.getString("cliente_objeto", "");

            JSONObject cliente;

            try {

                cliente = new JSONObject(clienteSalvo);

            } catch (JSONException e) {

                cliente = new JSONObject();
            }

            String sessao = SessaoUtil.getSessionToken(this);

            String cpf = "";

            try {

                if (!cliente.isNull("cpf")) {
                    cpf = cliente.getString("cpf");
                }

            } catch (JSONException e) {
            }

            intentPromocao = EasyPromoIntentBuilder.buildIntent(this, promocao.easyPromoData, sessao, cpf);
        }

        // Falls back to the in-app promotion screen when the offer is not EasyPromo or the builder
        // returned null.
        if (intentPromocao == null)
        {
            intentPromocao = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass());
            intentPromocao.putExtra("promocao", promocao);
        }

        startActivityForResult(intentPromocao, 1);
    }

    public final void abrirCupom(Offer cupom)
    {
        Intent intentCupom = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
        intentCupom.putExtra("cupom", cupom);
        startActivityForResult(intentCupom, 1);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        if (this instanceof br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity)
        {
            // Views are looked up here rather than in onCreate, so the search helpers work only
            // after the menu is created.
            layoutPesquisa = findViewById(R.id.relative_pesquisa_inteligente);
            listaResultados = findViewById(R.id.lista_pesquisa_inteligente);
            textoSemResultado = findViewById(R.id.busca_sem_resultado);
            progressoPesquisa = findViewById(R.id.pesquisa_progress_spinner);
            avisoPesquisa = findViewById(R.id.aviso_pesquisa_inteligente);

            getMenuInflater().inflate(R.menu.menu_bt_buscar, menu);
            menuItemBusca = menu.findItem(R.id.menu_bt_busca);
            searchView = (SearchView) menuItemBusca.getActionView();

            searchView.setQueryHint(getString(R.string.busca_hint));
            searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            searchView.setIconifiedByDefault(true);
            // The query-text, key and expand listeners all receive this activity and drive the
            // search through its public fields.
            searchView.setOnQueryTextListener(new SplashRouter(this));
            searchView.setOnKeyListener(new DestaquesSearchKeyListener(this));
            searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            menuItemBusca.setOnActionExpandListener(new DestaquesSearchListener(this));
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        // Cancels any pending search and drops the reference before the base class tears down.
        if (tarefaBusca != null)
        {
            tarefaBusca.cancel();
            tarefaBusca = null;
        }

        super.onDestroy();
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest tarefa)
    {
        if (tarefa instanceof SearchRequest)
        {
            resultados.clear();

            // The old list is cleared before being replaced by the request's result list.
            resultados = (ArrayList) tarefa.getResult();

            // Both branches log "buscar_conteudo_concluido" with the term, differing only in the
            // success value and in whether the no-results text shows.
            if (resultados.size() > 0)
            {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_busca_inteligente)));
                bundle.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
                bundle.putString("termo", truncate(termoBusca));
                analytics.logEvent(bundle, "buscar_conteudo_concluido");

                textoSemResultado.setVisibility(View.GONE);
            }
            else
            {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_busca_inteligente)));
                bundle.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
                bundle.putString("termo", truncate(termoBusca));
                analytics.logEvent(bundle, "buscar_conteudo_concluido");

                textoSemResultado.setVisibility(View.VISIBLE);
            }

            // A new adapter is built for each result set; item clicks are handled by
            // ItemClickListener with this activity.
            adaptadorResultados = new BuscaExpandableAdapter(getBaseContext(), resultados);
            listaResultados.setAdapter(adaptadorResultados);
            progressoPesquisa.setVisibility(View.GONE);
            listaResultados.setOnItemClickListener(new ItemClickListener(2, this));
        }
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest tarefa)
    {
        if (tarefa instanceof SearchRequest)
        {
            // On failure the spinner is replaced by the no-results text, and a no-internet dialog
            // is shown.
            progressoPesquisa.setVisibility(View.GONE);
            textoSemResultado.setVisibility(View.VISIBLE);
            AppUtils.showErrorDialog(this, R.string.mensagem_sem_internet);
        }
    }

    /**
     * Takes a View so it can be bound as a layout onClick handler; the view itself is unused.
     */
    public void irParaShopping(View view)
    {
        startActivity( new Intent( getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ShoppingActivity.class).getClass() ) );
    }
}
