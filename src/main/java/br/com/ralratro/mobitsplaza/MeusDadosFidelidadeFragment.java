/*
 * Fragment showing the customer's loyalty data (name, plan, balances and dates) plus an optional
 * notice. The host activity must implement MeusDadosListener, which onAttach checks. Two requests
 * run with the session token and report back through the ConexaoListener callbacks. The balance
 * request is started on every resume, and its Customer result is saved and redrawn. The settings
 * request supplies the notice and a reader key that is passed to the host activity. Both requests
 * are cancelled and cleared when the view is destroyed.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;

import app.mall.model.Customer;
import app.mall.model.Notification2;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.LoyaltyBalanceRequest;
import app.request.LoyaltySettingsRequest;
import app.ui2.MeusDadosClickListener;
import app.ui2.MeusDadosListener;
import app.ui2.MultiActionDialogListener;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import io.flutter.plugins.camerax.c_2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Objects;

public class MeusDadosFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    /**
     * Intent extra key read in onCreate; the flag it holds is stored in atualizar.
     */
    public static String ATUALIZAR_CLIENTE ="atualizar";
    /**
     * Host activity cast from the context in onAttach; it is also cast to
     * ProgramaDeFidelidadeActivity when settings arrive, so the host must be that class as well.
     */
    private MeusDadosListener meusDadosListener;
    /**
     * Pending requests; null means none is running or the view was destroyed. onResume uses a null
     * settings field to decide whether to fetch again.
     */
    private LoyaltyBalanceRequest conexaoAtualizarCliente;
    private LoyaltySettingsRequest conexaoConfiguracoesFidelidade;
    private boolean atualizar;
    /**
     * Notice from the last successful settings response; it outlives view recreation, so onResume
     * can redraw it without a new fetch.
     */
    private Notification2 aviso;
    protected LinearLayout layoutDados;
    protected LinearLayout layoutPlano;

    protected TextView plano;
    protected TextView nome;
    protected TextView saldo;
    protected TextView saldoExpirar;
    protected TextView dataExpiracao;
    protected TextView dataAtualizacao;
    protected Button botaoMostrarCartao;
    protected Button botaoExtrato;
    protected ImageView botaoAtualizar;
    protected ProgressBar progressBar;
    protected Customer cliente;

    protected TextView validade;
    protected View validadeLayout;

    protected LinearLayout layoutAviso;
    protected TextView tituloAviso;
    protected TextView textoAviso;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            meusDadosListener = (MeusDadosListener) context;
        } catch (ClassCastException e) {
            // Rethrown with a message naming the context and the required interface, so a wrong
            // host fails at attach time rather than at a later use.
            throw new ClassCastException(c_2.e(context, new StringBuilder(), " deve implementar MeusDadosListener"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = requireActivity().getIntent().getExtras();
        // Stays false when the activity was started without extras.
        atualizar = false;
        if (extras != null) {
            atualizar = extras.getBoolean(ATUALIZAR_CLIENTE, false);
        }
        // Started in onCreate, and again on resume only when a destroyed view cancelled it, so the
        // notice and reader key are not fetched on each return to the screen.
        baixarConfiguracoes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.meus_dados_fidelidade_frag, container, false);

        botaoAtualizar = (ImageView) layout.findViewById(R.id.fidelidade_botao_atualizar_dados);
        // The refresh icon and the progress bar swap places while a balance request runs; here
        // both start in the idle state.
        botaoAtualizar.setVisibility(View.VISIBLE);

        progressBar = (ProgressBar) layout.findViewById(R.id.fidelidade_progress_atualizar_dados);
        progressBar.setVisibility(View.GONE);

        layoutDados = (LinearLayout) layout.findViewById(R.id.fidelidade_layout_dados);
        layoutPlano = (LinearLayout) layout.findViewById(R.id.fidelidade_layout_plano);
        plano = (TextView) layout.findViewById(R.id.fidelidade_dados_plano);
        nome = (TextView) layout.findViewById(R.id.fidelidade_dados_nome);
        saldo = (TextView) layout.findViewById(R.id.fidelidade_dados_saldo);
        saldoExpirar = (TextView) layout.findViewById(R.id.fidelidade_dados_saldo_expirar);
        dataExpiracao = (TextView) layout.findViewById(R.id.fidelidade_dados_data_expiracao);
        dataAtualizacao = (TextView) layout.findViewById(R.id.fidelidade_dados_ultima_atualizacao);

        validadeLayout = layout.findViewById(R.id.validadeLayout);
        // Resolved by name at run time rather than through R; getIdentifier returns 0 when no such
        // id exists.
        validade = (TextView) layout.findViewById(getResources().getIdentifier("fidelidade_dados_validade", "id", getActivity().getPackageName()));

        layoutAviso = (LinearLayout) layout.findViewById(R.id.fidelidade_layout_aviso);
        tituloAviso = (TextView) layout.findViewById(R.id.fidelidade_titulo_aviso);
        textoAviso = (TextView) layout.findViewById(R.id.fidelidade_texto_aviso);

        botaoMostrarCartao = (Button) layout.findViewById(R.id.fidelidade_botao_meu_cartao);
        botaoExtrato = (Button) layout.findViewById(R.id.fidelidade_botao_extrato);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps a late response from reaching views that are gone; setting both fields
        // to null lets onResume see that the settings must be fetched again.
        if (conexaoAtualizarCliente != null) {
            conexaoAtualizarCliente.cancel();
            conexaoAtualizarCliente = null;
        }
        if (conexaoConfiguracoesFidelidade != null) {
            conexaoConfiguracoesFidelidade.cancel();
            conexaoConfiguracoesFidelidade = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Stored data is drawn first, so the screen is filled while the fresh balance loads.
        preencherDados();
        atualizarCliente();
        if (conexaoConfiguracoesFidelidade == null) {
            baixarConfiguracoes();
        }
        // A notice already received is redrawn here without animation; the animated version is
        // used only when a notice arrives while the fragment is visible.
        if (aviso != null) {
            mostrarAviso();
        } else {
            esconderAviso();
        }
        super.onResume();
        Analytics.trackScreen(requireActivity(), requireActivity().getString(R.string.ga_meus_dados_fidelidade));
    }

    private void baixarConfiguracoes() {
        // The response comes back in conexaoRetornouComSucesso as a map read by the keys aviso and
        // leitor_mobile.
        conexaoConfiguracoesFidelidade = new LoyaltySettingsRequest(this, SessaoUtil.getSessionToken(getActivity()));
        conexaoConfiguracoesFidelidade.execute();
    }

    public void atualizarCliente() {
        mostrarAtualizandoDados();
        // Each call cancels the previous request before replacing it, so only one runs at a time.
        if (conexaoAtualizarCliente != null) {
            conexaoAtualizarCliente.cancel();
        }
        conexaoAtualizarCliente = new LoyaltyBalanceRequest(this, SessaoUtil.getSessionToken(requireActivity()));
        conexaoAtualizarCliente.execute();
    }

    public void preencherDados() {
        // Rebuilt from the activity on each call, replacing whatever the balance callback assigned
        // to the field.
        cliente = new Customer(requireActivity());

        nome.setText(getString(R.string.bem_vindo_usuario, cliente.getName()));
        // A null or empty modality hides the plan row and the show-card button together.
        if (cliente.getModality() != null && !cliente.getModality().isEmpty()) {
            if (layoutPlano != null) {
                layoutPlano.setVisibility(View.VISIBLE);
            }
            plano.setText(cliente.getModality());
            botaoMostrarCartao.setVisibility(View.VISIBLE);
        } else {
            if (layoutPlano != null) {
                layoutPlano.setVisibility(View.GONE);
            }
            botaoMostrarCartao.setVisibility(View.GONE);


        }

        // Only the validity row and the plan row are null-checked; the other views are used as if
        // always present in the layout.
        if (validadeLayout !=null){
            if (cliente.getValidity() == null || cliente.getValidity().isEmpty()) {
                validadeLayout.setVisibility(View.GONE);
            } else {
                validadeLayout.setVisibility(View.VISIBLE);
                validade.setText(cliente.getValidity());
            }
        }

        // An empty expiry date is shown as a dash instead of a blank.
        dataExpiracao.setText((!Objects.equals(cliente.getExpiryDate(), "")) ? cliente.getExpiryDate() : "-");

        // Groups thousands and keeps at most two decimals in the default locale; for example,
        // 1234.567 becomes 1,234.57 in an English locale.
        DecimalFormat formato = new DecimalFormat("#,##0.##");
        // Dashes are the fallback. Balances are shown only when an update date exists, and each
        // value only when it is non-null.
        saldo.setText("-");
        saldoExpirar.setText("-");

        if (cliente.getBalanceUpdateDate() != null) {
            if (cliente.getCurrentBalance() != null) {
                saldo.setText(formato.format(cliente.getCurrentBalance()));
            }
            if (cliente.getExpiringBalance() != null) {
                saldoExpirar.setText(formato.format(cliente.getExpiringBalance()));

            }
            dataAtualizacao.setText(getString(R.string.informacoes_referentes_a, cliente.getBalanceUpdateDate()));
        } else {
            dataAtualizacao.setText(R.string.saldo_indisponivel);
        }
        // Listeners are re-created on each fill. The second argument gives each button its own
        // code (0 refresh icon, 1 card, 2 statement), which MeusDadosClickListener interprets.
        botaoAtualizar.setOnClickListener(new MeusDadosClickListener(this,0));
        botaoMostrarCartao.setOnClickListener(new MeusDadosClickListener(this,1));
        botaoExtrato.setOnClickListener(new MeusDadosClickListener(this,2));

    }



    @Override
    public void conexaoRetornouComErro(BaseRequest conexao) {
        // Callbacks can arrive after the host is gone; returning here avoids touching a missing or
        // finishing activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Views are updated only while the fragment is visible.
        if (conexao instanceof LoyaltyBalanceRequest) {
            if (isVisible()) {
                esconderAtualizandoDados();
            }
        } else if (conexao instanceof LoyaltySettingsRequest) {
            if (isVisible()) {
                esconderAviso();
            }
        }
        // Error code -401 from either request is handled as an expired session: a non-cancelable
        // dialog is shown, and the stored session is cleared at once, without waiting for the
        // user's answer.
        if (conexao.error.errorCode == -401) {
            AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            builder.setTitle(R.string.aviso);
            builder.setMessage(R.string.erro_sessao_expirada);
            builder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(13,this));
            builder.setCancelable(false);
            builder.show();
            SessaoUtil.clearSession(requireContext());
        }
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest conexao) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (conexao instanceof LoyaltyBalanceRequest) {
            // Saved whether or not the fragment is visible; the spinner is reset and the data
            // redrawn only when it is visible.
            cliente = (Customer) conexao.getResult();
            cliente.save(getActivity());

            if (isVisible()) {
                esconderAtualizandoDados();
                preencherDados();
            }
        } else if (conexao instanceof LoyaltySettingsRequest) {
            // The settings result is cast to a map. A null aviso shows nothing now, and the next
            // onResume hides the notice.
            HashMap<String, Object> configs = (HashMap<String, Object>) conexao.getResult();

            aviso = (Notification2) configs.get("aviso");
            if (isVisible() && aviso != null) {
                mostrarAvisoComAnimacao();
            }

            String leitorMobile = (String) configs.get("leitor_mobile");
            // The reader key reaches the host only through a cast to ProgramaDeFidelidadeActivity,
            // so a host of any other class would throw here.
            if (meusDadosListener != null) {
                ((ProgramaDeFidelidadeActivity) meusDadosListener).chaveLeitorMobile = leitorMobile;
            }

        }
    }

    private void mostrarAtualizandoDados() {
        // INVISIBLE keeps the icon's space in the layout, while the progress bar uses GONE when
        // hidden.
        botaoAtualizar.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void esconderAtualizandoDados() {
        botaoAtualizar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void mostrarAviso() {
        tituloAviso.setText(aviso.title);
        textoAviso.setText(aviso.message);
        layoutAviso.setVisibility(View.VISIBLE);
    }

    private void mostrarAvisoComAnimacao() {
        mostrarAviso();
        // Fills and shows the notice, then registers a MeusDadosLayoutListener holding this
        // fragment on the notice's view tree, to be called on global layout.
        layoutAviso.getViewTreeObserver().addOnGlobalLayoutListener(new MeusDadosLayoutListener(this));
    }

    private void esconderAviso() {
        layoutAviso.setVisibility(View.GONE);
    }

    public void irParaExtrato() {
        // The target class is resolved through the application's screenRegistry, and the Intent
        // uses the class of the returned object; irParaMeuCartao below does the same.
        Intent intent = new Intent(requireActivity(), RalratroPlazaApplication.screenRegistry.resolve(ExtratoFidelidadeActivity.class).getClass());
        startActivity(intent);
    }
    public void irParaMeuCartao() {
        Intent intent = new Intent(requireActivity(), RalratroPlazaApplication.screenRegistry.resolve(MeuCartaoActivity.class).getClass());
        startActivity(intent);
    }

}
