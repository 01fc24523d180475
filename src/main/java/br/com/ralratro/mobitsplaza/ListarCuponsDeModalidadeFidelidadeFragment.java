/*
 * Loads the signed-in customer's loyalty coupons grouped by modality and shows them. onViewCreated
 * starts a CouponModalityRequest with the session token, and the ConexaoListener callbacks hide
 * the progress bar and choose a layout. The result map holds the list of modalities and the
 * customer's own modality. One modality shows its coupons directly, several build a carousel that
 * starts on the customer's modality, and none shows the empty state. Coupons count as unlocked
 * only in the modality whose key matches the customer's label, ignoring case.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BenefitCouponAdapter;
import app.adapter.CouponClickListener2;
import app.adapter.ModalityAdapter;
import app.mall.model.CouponModality;
import app.mall.model.NamedValue;
import app.mall.model.Offer;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CouponModalityRequest;
import app.ui2.MultiActionDialogListener;
import app.utils.CouponItemTouchListener;

import br.com.ralratro.mobitsplaza.componente.CustomLinearLayoutManager;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;

public class ListarCuponsDeModalidadeFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    /**
     * Tappable area that opens the customer's own loyalty coupons; hidden on error and shown again
     * after a successful load.
     */
    private LinearLayout meusCuponsLayout;
    private RelativeLayout progressBarLayout;
    private LinearLayout layoutAviso;
    private TextView textoAviso;
    public RecyclerView modalidadesRecycleView;
    public ModalityAdapter modalidadesAdapter;
    private RecyclerView cuponsModalidadeRecyclerView;
    private BenefitCouponAdapter listaCuponsModalidadesAdapter;
    /**
     * Modalities from the last successful response. Carousel positions index this list directly,
     * because the adapter is built from the same list.
     */
    private ArrayList<CouponModality> modalidades;
    /**
     * Pending request, cancelled and cleared in onDestroyView.
     */
    private CouponModalityRequest conexao;
    /**
     * The customer's modality: its label is compared with each modality key, and its value is the
     * notice text shown in layoutAviso.
     */
    private NamedValue modalidadeCliente;
    private LinearLayout semCuponsLayoutWrapper;
    private TextView subtituloModalidade;
    private LinearLayout modalidadesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_cupons_beneficios_fidelidade_frag, container, false);

        progressBarLayout = view.findViewById(R.id.cupons_beneficios_fidelidade_progressbar);
        layoutAviso = view.findViewById(R.id.cupons_beneficios_fidelidade_layout_aviso);
        textoAviso = view.findViewById(R.id.cupons_beneficios_fidelidade_texto_aviso);
        modalidadesRecycleView = view.findViewById(R.id.modalidades_recycle_view);
        cuponsModalidadeRecyclerView = view.findViewById(R.id.cupons_modalidades_recycler_view);
        semCuponsLayoutWrapper = view.findViewById(R.id.sem_cupom_layout_wrapper);
        subtituloModalidade = view.findViewById(R.id.subtitulo_modalidade);
        modalidadesLayout = view.findViewById(R.id.modalidades_layout);

        meusCuponsLayout = view.findViewById(R.id.cupons_beneficios_fidelidade_layout_meus_cupons);
        meusCuponsLayout.setOnClickListener(v -> {
            verMeusCuponsFidelidade();
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts empty and is replaced by the list taken from the response map.
        modalidades = new ArrayList<CouponModality>();

        baixarCuponsBeneficiosFidelidade();
    }

    private void baixarCuponsBeneficiosFidelidade() {
        String token;

        mostrarCarregando();

        token = SessaoUtil.getSessionToken(getActivity());

        // The fragment itself is the listener, so the response arrives in conexaoRetornouComErro
        // or conexaoRetornouComSucesso.
        conexao = new CouponModalityRequest(this, token);
        conexao.execute();
    }

    @Override
    public void onDestroyView() {
        // Cancels the request when the views go away, because both callbacks write to these views.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(requireActivity(), requireActivity().getApplication().getString(R.string.ga_cupons_fidelidade));
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest conexao) {
        // Skips the update when the activity is finishing, since the work left is view changes and
        // a dialog. The conexao parameter shadows the field of the same name.
        if(!requireActivity().isFinishing()) {
            esconderCarregando();
            meusCuponsLayout.setVisibility(View.GONE);

            // A code of -401 shows a non-cancelable expired-session alert, using
            // MultiActionDialogListener with 7 on OK, and clears the session. Any other code shows
            // the no-coupons layout.
            if (conexao.error.errorCode == -401) {

                AlertDialogBuilder alert = new AlertDialogBuilder(requireContext());

                alert.setTitle(R.string.aviso);
                alert.setMessage(R.string.erro_sessao_expirada);
                alert.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(7, this));
                alert.setCancelable(false);
                alert.show();
                SessaoUtil.clearSession(requireContext());
            } else {
                exibirLayoutSemCupons();
            }
        }
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest conexao) {
        // This check also covers a null activity, for a fragment that is no longer attached.
        if(getActivity() != null && !getActivity().isFinishing()) {
            esconderCarregando();
            Map<String, Object> resultadoBeneficioFidelidade = new HashMap<>();
            modalidadeCliente = new NamedValue(null, null);

            // The result is read as a map with the keys "cupons_modalidade" and
            // "modalidade_cliente". A missing key yields null, and a null or empty list leads to
            // the no-modalities layout.
            resultadoBeneficioFidelidade = (Map<String, Object>) conexao.getResult();
            modalidades = (ArrayList<CouponModality>) resultadoBeneficioFidelidade.get("cupons_modalidade");
            modalidadeCliente = (NamedValue) resultadoBeneficioFidelidade.get("modalidade_cliente");

            if (modalidades != null && modalidades.size() > 0)
                tratarExibicaoCuponsEModalidade();
            else
                exibirLayoutSemModalidades();

            // Runs after either branch, so the notice depends only on the customer's modality and
            // not on whether any modalities came back.
            tratarAvisoModalidadeCliente();

            meusCuponsLayout.setVisibility(View.VISIBLE);
        }
    }

    // Criação do carrossel de modalidades
    public void criarCarrosselModalidades() {
        modalidadesRecycleView.setVisibility(View.VISIBLE);
        // This method runs only when there are at least two modalities, from
        // tratarExibicaoCuponsEModalidade.
        modalidadesRecycleView.setLayoutManager(new CustomLinearLayoutManager());

        // Controla o toque nos itens do carrossel
        modalidadesRecycleView.addOnItemTouchListener(
                new CouponItemTouchListener(
                    requireContext(),
                    (view, position) -> tratarSelecionouModalidade(position)
                )
            );

        // Built through the overridable getter, with the same list that the touch positions index
        // into.
        modalidadesAdapter = getModalidadesAdapter(requireContext(), modalidades, modalidadeCliente);
        modalidadesRecycleView.setAdapter(modalidadesAdapter);

        // Selecting a position here also fills the coupon list, so the carousel never appears
        // without a selected modality.
        irParaPosicaoDoCliente();
    }

    // Criação da lista de cupons dentro de cada modalidade
    public void criarListaDeCuponsModalidades(ArrayList<Offer> listaDeCupons, boolean liberado) {
        // Each call builds a new adapter that replaces the previous one, so switching modality
        // swaps the entire coupon list. The liberado flag applies to every coupon in that list.
        cuponsModalidadeRecyclerView.setVisibility(View.VISIBLE);

        listaCuponsModalidadesAdapter = getCuponsDeModalidadesAdapter(
            requireContext(),
            listaDeCupons,
            liberado,
            getListaCuponsModalidadesAdapterInterface()
        );
        cuponsModalidadeRecyclerView.setAdapter(listaCuponsModalidadesAdapter);
    }

    // Métodos getters que permitem a sobrescrita dos Adapters
    public ModalityAdapter getModalidadesAdapter(Context context, ArrayList<CouponModality> modalidades, NamedValue modalidadeCliente) {
        // The base versions pass their arguments straight to the adapter constructors, so a
        // subclass can substitute its own adapters.
        return new ModalityAdapter(context, modalidades, modalidadeCliente);
    }

    public BenefitCouponAdapter getCuponsDeModalidadesAdapter(Context context, ArrayList<Offer> listaDeCupons, boolean isLiberado, CouponClickListener2 callback) {
        return new BenefitCouponAdapter(context, listaDeCupons, isLiberado, callback);
    }

    public CouponClickListener2 getListaCuponsModalidadesAdapterInterface() {
        // Opens the class of the object that screenRegistry resolves for VerCupomActivity, passing
        // the tapped coupon under "cupom" and true under "fidelidade_beneficios".
        return coupon -> {
            Intent intent = new Intent(requireContext(), RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
            intent.putExtra("cupom", coupon);
            intent.putExtra("fidelidade_beneficios", true);
            startActivity(intent);
        };
    }

    // Abre a tela com os cupons de fidelidade do cliente
    public void verMeusCuponsFidelidade() {
        // Resolves the target screen through screenRegistry in the same way as the coupon tap, and
        // marks the request with "fidelidade_beneficios".
        Intent intent = new Intent(
                requireContext(),
                RalratroPlazaApplication
                        .screenRegistry
                        .resolve(ListarMeusCuponsActivity.class)
                        .getClass()
        );
        intent.putExtra("fidelidade_beneficios", true);
        startActivity(intent);
    }

    private void tratarExibicaoCuponsEModalidade() {
        // Se só existe uma modalidade, seus cupons são exibidos diretamente
        if(modalidades.size() == 1) {
            // Example: a single modality with key "gold", three coupons and a customer label of
            // "GOLD" shows the three coupons as unlocked.
            if(modalidades.get(0).coupons != null && !modalidades.get(0).coupons.isEmpty()) {
                criarListaDeCuponsModalidades(modalidades.get(0).coupons, isModalidadeDesbloqueada(modalidades.get(0)));

                // Verifica se há um subtítulo a ser exibido
                if(modalidades.get(0).subtitle != null && !modalidades.get(0).subtitle.isEmpty()) {
                    subtituloModalidade.setText(modalidades.get(0).subtitle);
                    subtituloModalidade.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Verifica se há um subtítulo a ser exibido
                if(modalidades.get(0).subtitle != null && !modalidades.get(0).subtitle.isEmpty()) {
                    subtituloModalidade.setText(modalidades.get(0).subtitle);
                    subtituloModalidade.setVisibility(View.VISIBLE);
                    modalidadesRecycleView.setVisibility(View.GONE);
                    exibirLayoutSemCupons();
                }
                else
                    exibirLayoutSemModalidades();
            }
        }
        else {
            // Se houver mais de uma modalidade o carrosel é criado e a
            // modalidade do cliente é selecionada
            criarCarrosselModalidades();
        }
    }

    /**
     * Método chamado após cliente clicar em uma modalidade
     */
    private void tratarSelecionouModalidade(int position) {
        CouponModality modalidade;
        Bundle bundle;

        // The position comes from a carousel touch or from irParaPosicaoDoCliente, and indexes
        // modalidades directly.
        modalidade = modalidades.get(position);

        bundle = new Bundle();

        bundle.putString("categoria", truncarFirebase(getString(R.string.ga_cupom_fidelidade)));
        bundle.putString("item_nome", truncarFirebase(modalidade.name));

        // Logs a "filtrar_lista" event with the loyalty coupon category and the modality name.
        getmFirebaseAnalytics().logEvent("filtrar_lista", bundle);

        // Both steps are posted to the view's queue and run in posting order after the current
        // pass, so the scroll starts before the coupon list for the modality is rebuilt.
        modalidadesRecycleView.post(() -> modalidadesRecycleView.smoothScrollToPosition(position)); // Centraliza o item clicado

        modalidadesRecycleView.post(() -> tratarExibicaoModalidade(modalidade));
    }

    /**
     * Seleciona a modalidade do cliente ou, se ela não for encontrada, a primeira
     */
    private void irParaPosicaoDoCliente() {
        int i;

        // The first match wins. Example: keys ["silver", "gold"] with the label "Gold" select
        // position 1. A null customer, a null label or no match selects position 0, which relies
        // on the list being non-empty.
        for (i = 0; i < modalidades.size(); i++) {
            if (modalidadeCliente != null &&
                modalidadeCliente.label != null &&
                modalidadeCliente.label.equalsIgnoreCase(modalidades.get(i).key)
            ) {
                tratarSelecionouModalidade(i);
                return;
            }
        }

        tratarSelecionouModalidade(0);
    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);
    }

    private void tratarAvisoModalidadeCliente() {
        // The notice is shown only when the customer's value is non-empty; otherwise it is hidden.
        if (modalidadeCliente != null && modalidadeCliente.value != null && !modalidadeCliente.value.isEmpty()) {
            exibirAviso();
            return;
        }

        esconderAviso();
    }

    private void exibirLayoutSemModalidades() {
        // Hides the entire modalities area and then shows the no-coupons layout inside what
        // remains.
        modalidadesLayout.setVisibility(View.GONE);
        exibirLayoutSemCupons();
    }

    private void esconderAviso() {
        layoutAviso.setVisibility(View.GONE);
    }

    private void exibirAviso() {
        textoAviso.setText(modalidadeCliente.value);
        layoutAviso.setVisibility(View.VISIBLE);
    }

    private void exibirLayoutSemCupons() {
        cuponsModalidadeRecyclerView.setVisibility(View.GONE);
        semCuponsLayoutWrapper.setVisibility(View.VISIBLE);
    }

    private boolean isModalidadeDesbloqueada(CouponModality modalidade) {
        // equalsIgnoreCase returns false for a null label, so a customer without a label unlocks
        // no modality. Example: key "Gold" against label "gold" returns true.
        return  modalidade != null &&
                modalidadeCliente != null &&
                modalidade.key.equalsIgnoreCase(modalidadeCliente.label);
    }

    private void mostrarCarregando() {
        progressBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Exibe o subtítulo e os cupons da modalidade selecionada.
     */
    public final void tratarExibicaoModalidade(CouponModality modalidade) {
        // The subtitle is hidden when it is missing, so a previously selected modality's subtitle
        // does not stay on screen.
        if(modalidade.subtitle != null && !modalidade.subtitle.isEmpty()) {
            subtituloModalidade.setText(modalidade.subtitle);
            subtituloModalidade.setVisibility(View.VISIBLE);
        } else {
            subtituloModalidade.setVisibility(View.GONE);
        }

        if(modalidade.coupons != null && !modalidade.coupons.isEmpty()) {
            // Hides the empty state that an earlier modality without coupons may have left
            // visible, before building the new list.
            semCuponsLayoutWrapper.setVisibility(View.GONE);
            criarListaDeCuponsModalidades(modalidade.coupons, isModalidadeDesbloqueada(modalidade));

            return;
        }

        exibirLayoutSemCupons();
    }
}
