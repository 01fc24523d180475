/*
 * Shows the loyalty modalities and the benefit coupons of each. onViewCreated resets the list and
 * starts a CouponModalityRequest. The success callback takes the cupons_modalidade list from the
 * result map and picks the layout: one modality has its coupons listed directly, while several get
 * a carousel with the first one selected. Each selection logs an analytics event, scrolls the
 * carousel and swaps the coupon list. An error hides the whole modalities area, and onDestroyView
 * cancels a pending request.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


import app.adapter.BenefitCouponAdapter;
import app.adapter.ModalityAdapter;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.componente.CustomLinearLayoutManager;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.mall.model.CouponModality;
import app.mall.model.NamedValue;
import app.mall.model.Offer;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CouponModalityRequest;

import sessao.SessaoUtil;


import app.utils.CouponItemTouchListener;

public class ConhecaCuponsDeModalidadeFidelidadeFragment extends RalratroPlazaFragment implements ConexaoListener {

    private RelativeLayout progressBarLayout;

    private TextView conhecaBeneficios;

    public RecyclerView modalidadesRecycleView;
    private RecyclerView cuponsModalidadeRecyclerView;

    private BenefitCouponAdapter listaCuponsModalidadesAdapter;

    /**
     * Replaced as a whole by the request result; the carousel adapter receives this same list.
     */
    private ArrayList<CouponModality> modalidades;

    /**
     * Built with two null values in onViewCreated and passed to the carousel adapter.
     */
    private NamedValue modalidadeCliente;

    /**
     * Kept so onDestroyView can cancel the request if the view goes away first.
     */
    private CouponModalityRequest conexao;

    private LinearLayout semCuponsLayoutWrapper;
    private TextView subtituloModalidade;
    private LinearLayout modalidadesLayout;

    public ModalityAdapter modalidadesAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conheca_cupons_beneficios_fidelidade_frag, container, false);

        progressBarLayout = view.findViewById(R.id.cupons_beneficios_fidelidade_progressbar);
        conhecaBeneficios = view.findViewById(R.id.titulo_conheca_os_beneficios);
        modalidadesRecycleView = view.findViewById(R.id.modalidades_recycle_view);
        cuponsModalidadeRecyclerView = view.findViewById(R.id.cupons_modalidades_recycler_view);
        semCuponsLayoutWrapper = view.findViewById(R.id.sem_cupom_layout_wrapper);
        subtituloModalidade = view.findViewById(R.id.subtitulo_modalidade);
        modalidadesLayout = view.findViewById(R.id.modalidades_layout);

        return view;
    }

    public ModalityAdapter getModalidadesAdapter(Context context, ArrayList<CouponModality> modalidades, NamedValue modalidadeCliente) {
        ModalityAdapter adapter = new ModalityAdapter(context, modalidades, modalidadeCliente);

        return adapter;
    }

    /**
     * The coupon adapter is always built with false and null as its last two arguments.
     */
    public BenefitCouponAdapter getCuponsDeModalidadesAdapter(Context context, ArrayList<Offer> beneficios) {
        BenefitCouponAdapter adapter = new BenefitCouponAdapter(context, beneficios, false, null);

        return adapter;
    }

    @Override
    public void onDestroyView() {
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Activity activity = this.requireActivity();

        Analytics.trackScreen(activity, this.requireActivity().getApplication().getString(R.string.ga_conheca_fidelidade));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modalidades = new ArrayList<>();
        modalidadeCliente = new NamedValue(null, null);

        // A request starts on each view creation, so a recreated view loads the data again.
        baixarCuponsBeneficiosFidelidade();
    }

    private void baixarCuponsBeneficiosFidelidade() {
        mostrarCarregando();

        this.conexao = new CouponModalityRequest(this, SessaoUtil.getSessionToken(this.requireContext()));
        this.conexao.execute();
    }

    private void mostrarCarregando() {
        progressBarLayout.setVisibility(View.VISIBLE);

    }

    private void esconderCarregando() {
        progressBarLayout.setVisibility(View.GONE);

    }

    private void exibirLayoutSemCupons(){
        cuponsModalidadeRecyclerView.setVisibility(View.GONE);
        semCuponsLayoutWrapper.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the modalities section, the no-coupons notice and the spinner together, so none of
     * this screen's content areas remain visible.
     */
    private void exibirLayoutSemModalidades() {
        modalidadesLayout.setVisibility(View.GONE);
        semCuponsLayoutWrapper.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest conexao) {
        esconderCarregando();
        exibirLayoutSemModalidades();
    }

    private void tratarExibicaoCuponsEModalidade() {
        // A single modality skips the carousel. If its coupon list is null or empty, nothing more
        // changes and only the layout defaults show after the spinner hides. Zero modalities never
        // reach here, because the success callback returns first.
        if (modalidades.size() == 1) {
            if (modalidades.get(0).coupons != null && !modalidades.get(0).coupons.isEmpty()) {
                conhecaBeneficios.setVisibility(View.VISIBLE);
                modalidadesRecycleView.setVisibility(View.GONE);
                criarListaDeCuponsModalidades(modalidades.get(0).coupons);
            }
        } else {
            conhecaBeneficios.setVisibility(View.VISIBLE);
            criarCarrosselModalidades();
        }

    }

    public void criarCarrosselModalidades() {

        this.modalidadesRecycleView.setVisibility(View.VISIBLE);

        requireContext();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager();
        modalidadesRecycleView.setLayoutManager(layoutManager);
        // Taps on a carousel item become a position that is routed to tratarSelecionouModalidade.
        modalidadesRecycleView.addOnItemTouchListener(new CouponItemTouchListener(requireContext(), (view, position) -> tratarSelecionouModalidade(position)));
        modalidadesAdapter = getModalidadesAdapter(requireContext(), modalidades, modalidadeCliente);
        modalidadesRecycleView.setAdapter(modalidadesAdapter);

        // The first modality is selected at once, so a coupon list shows without any tap.
        tratarSelecionouModalidade(0);
    }

    public final void tratarExibicaoModalidade(CouponModality modalidade) {
        subtituloModalidade.setVisibility(View.GONE);
        // Null and empty coupon lists both show the no-coupons notice; otherwise the notice is
        // hidden and a new adapter replaces the list's content.
        if (modalidade.coupons == null || (modalidade.coupons != null && modalidade.coupons.isEmpty())) {
            exibirLayoutSemCupons();
        } else {
            semCuponsLayoutWrapper.setVisibility(View.GONE);
            criarListaDeCuponsModalidades(modalidade.coupons);
        }
    }

    public void criarListaDeCuponsModalidades(ArrayList<Offer> beneficios) {
        cuponsModalidadeRecyclerView.setVisibility(View.VISIBLE);

        listaCuponsModalidadesAdapter = getCuponsDeModalidadesAdapter(requireContext(), beneficios);
        cuponsModalidadeRecyclerView.setAdapter(listaCuponsModalidadesAdapter);
    }

    private void tratarSelecionouModalidade(int position) {
        // position indexes modalidades directly, which matches the carousel because its adapter
        // was built from this same list.
        CouponModality modalidadeSelecionada = modalidades.get(position);

        Bundle analyticsParams = new Bundle();
        // Category and modality name are passed through truncarFirebase before filtrar_lista is
        // logged.
        String gaCategoria = truncarFirebase(getString(R.string.ga_cupom_fidelidade));
        String nomeModalidade = truncarFirebase(modalidadeSelecionada.name);

        analyticsParams.putString("categoria", gaCategoria);
        analyticsParams.putString("item_nome", nomeModalidade);
        getmFirebaseAnalytics().logEvent("filtrar_lista", analyticsParams);

        // Both actions are posted to the carousel's message queue, so they run after this call
        // returns and in the order posted: the scroll first, then the coupon swap.
        modalidadesRecycleView.post(() -> modalidadesRecycleView.smoothScrollToPosition(position));
        modalidadesRecycleView.post(() -> tratarExibicaoModalidade(modalidadeSelecionada));
    }

    /*
        PROCESSA A RESPOSTA DA REQUISIÇÃO E FAZ O TRATAMENTO MOSTRANDO AS OPÇÕES DE VISUALIZAÇÃO
        DAS MODALIDADES E SEUS RESPECTIVOS CUPONS
    */
    @Override
    public void conexaoRetornouComSucesso(BaseRequest conexao) {
        // A result that arrives after the activity is gone or finishing is dropped before any view
        // is touched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        esconderCarregando();
        Map<String, Object> map = new HashMap<>();

        // The result is a map, and the modalities list sits under cupons_modalidade; a missing
        // entry comes back null and is handled below.
        @SuppressWarnings("unchecked")
        Map<String, Object> localMap = (Map<String, Object>) conexao.getResult();
        map = localMap;

        @SuppressWarnings("unchecked")
        ArrayList<CouponModality> cuponsModalidades = (ArrayList<CouponModality>) map.get("cupons_modalidade");
        modalidades = cuponsModalidades;

        // Null or empty results return here with the spinner already hidden and no layout change.
        if (modalidades == null || modalidades.size() <= 0) return;

        tratarExibicaoCuponsEModalidade();
    }

}
