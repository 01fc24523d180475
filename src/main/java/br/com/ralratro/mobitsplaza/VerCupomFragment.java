/*
 * Shows one coupon passed in the fragment arguments. onCreate reads the "cupom" Offer and
 * "contador", then starts a CouponReportRequest, reading "posicao" as well when the coupon is
 * present. onCreateView inflates the layout, and preencherTelaComCupom binds the fields and sets
 * visibility and margins by coupon type (hours), sold-out state, campaign and link. For types
 * other than "fidelidade" and "instantaneo" it calls baixarCuponsRelacionados, whose request
 * reports back through the ConexaoListener callbacks that fill a horizontal RecyclerView. If no
 * coupon arrives, the view is hidden and a snackbar is shown. Both requests are cancelled in
 * onDestroy.
 */
package br.com.ralratro.mobitsplaza;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.MultiRoleListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.google.android.material.snackbar.Snackbar;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import request.CouponReportRequest;
import app.request.RelatedCouponsRequest;

import app.mall.model.Offer;

import app.adapter.FeaturedAdapter;

import app.ui2.DeferredActionRunnable;
import app.ui2.FinishActivityCallback;
import app.ui2.VerCupomClickListener;
import app.ui2.VerCupomListener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;


import snackbar.SnackbarHelper;

public class VerCupomFragment extends RalratroPlazaFragment implements ConexaoListener{

	private TextView tituloCupom, nomeLojaCupom, observacaoCupom, campanhaCupom, tituloCupomRelacionado, pontos;
	private TextView tituloCupomInstantaneo,
					 descricaoCupomInstantaneo;
	private LinearLayout divisoria;
	private Button btResgatarCupom, btTodosCupons, btAbrirDetalhesCupom;
	private ProgressBar progressRecomendado;
	/**
	 * Filled from the "cupons" entry of the related-coupons result, and cleared on a
	 * related-coupons error.
	 */
	private ArrayList<Offer> cuponsRelacionados;
	public ImageView imagemCupom;
	public ProgressBar progressBar;
	/**
	 * Read from the "cupom" argument; when null, no views are bound and a snackbar is shown
	 * instead.
	 */
	public Offer cupom;
	private RelativeLayout layoutImgCupom;
	private LinearLayout layoutImgCupomInstantaneo,
						 layoutImgCupomInstantaneoInfo,
						 layoutCupomEsgotado,
						 layoutCupomRelacionado;
	private ImageView imagemCupomInstantaneo, imagemCupomInstantaneoInfo;
	/**
	 * Taken from the "contador" argument; related coupons are only requested while it is 3 or
	 * less, so 3 requests and 4 does not.
	 */
	private int contador;
	/**
	 * Reset to false in onCreate and set to true in onStop.
	 */
	private boolean foiParaBackground;
	/**
	 * Started in onCreate, and cancelled and cleared in onDestroy.
	 */
	private CouponReportRequest conexaoRelatorioCupom;
	public RelatedCouponsRequest conexaoCuponsRelacionados;
	/**
	 * Defaults to -1 when the "posicao" argument is absent.
	 */
	private int posicaoNaLista;
	/**
	 * Stored in onAttach and used for the session token and the related-coupons adapter.
	 */
	protected Context context;
	protected RecyclerView relacionadosRecyclerView;
	protected FeaturedAdapter relacionadosAdapter;
	protected RecyclerView.LayoutManager relacionadosLayoutManager;
	protected ScrollView scrollView;
	/**
	 * Set in onAttach from the host context, which must implement VerCupomListener.
	 */
	public VerCupomListener listener;
	private LinearLayout layout_btns_cupom;
	private Fragment frag = this;

	/**
	 * Builds the related-coupons request with the session token and the coupon id as a string, and
	 * shows its spinner. execute is not called here; a DeferredActionRunnable built with this
	 * fragment is posted to run after 500 ms on the main thread. With contador above 3, nothing
	 * happens.
	 */
	public void baixarCuponsRelacionados() {
		if(this.contador <=3){
			this.progressRecomendado.setVisibility(View.VISIBLE);

			this.conexaoCuponsRelacionados = new RelatedCouponsRequest(this, SessaoUtil.getSessionToken(this.context));
			String id = Integer.toString(this.cupom.id);
			this.conexaoCuponsRelacionados.couponId = id;
			Runnable runnable = new DeferredActionRunnable(5, this);
			new Handler(Looper.getMainLooper()).postDelayed(runnable, 500);
		}
	}

	@Override
	public void conexaoRetornouComErro(BaseRequest request) {
		if(request instanceof RelatedCouponsRequest) {
			this.layoutCupomRelacionado.setVisibility(View.GONE);

			if(this.cuponsRelacionados != null){
				this.cuponsRelacionados.clear();
			}
		}
	}

	@Override
	public void conexaoRetornouComSucesso(BaseRequest request) {
		if(request instanceof RelatedCouponsRequest){
			this.progressRecomendado.setVisibility(View.GONE);
			Object result = request.getResult();
			// Assumes the result is a map whose "cupons" entry is a list of Offer; a missing
			// entry gives null and the size check below throws.
			this.cuponsRelacionados = (ArrayList) ((Map<String, Object>)result).get("cupons");

			// An empty list hides the whole section, so no empty carousel is shown.
			if(this.cuponsRelacionados.size() == 0){
				this.layoutCupomRelacionado.setVisibility(View.GONE);
				return;
			}

			this.layoutCupomRelacionado.setVisibility(View.VISIBLE);
			tituloCupomRelacionado.setVisibility(View.VISIBLE);
			this.relacionadosAdapter = this.getDestaquesAdapter(this.cuponsRelacionados);
			this.relacionadosRecyclerView.setAdapter(this.relacionadosAdapter);
		}
	}

	public FeaturedAdapter getDestaquesAdapter(ArrayList<Offer> cuponsRelacionados) {
		// The adapter receives the screen density along with the list.
		return new FeaturedAdapter(this.context, cuponsRelacionados, this.getResources().getDisplayMetrics().density);
	}

	/**
	 * Opens the coupon list activity resolved through screenRegistry, passing flag_fechar_busca as
	 * true. CLEAR_TOP together with SINGLE_TOP reuses an existing instance in the task and
	 * finishes the activities above it, instead of stacking a new one.
	 */
	public void irParaTodosOsCupons() {
		Intent intentListarCupons = new Intent(VerCupomFragment.this.getContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass());
		intentListarCupons.putExtra("flag_fechar_busca", true);
		intentListarCupons.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentListarCupons.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intentListarCupons);
	}

	@Override
	public void onAttach(Context context) {
		// Stored before super.onAttach, so the context is available to the rest of the lifecycle.
		this.context = context;
		super.onAttach(context);
		try{
			// A host that does not implement VerCupomListener fails here with a ClassCastException
			// that names the context.
			this.listener = (VerCupomListener) context;
		} catch (ClassCastException e){
			throw new ClassCastException(context.toString() + " deve implementar FuncoesLojaListener");
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.cupom = getArguments().getParcelable("cupom");
		}
		this.contador = getArguments().getInt("contador");
		
		// Without a coupon, a long snackbar with erro_buscar_cupom is anchored to ver_cupom_layout
		// in the activity, and its callback is built with FinishActivityCallback.
		if(this.cupom == null){
			FragmentActivity activity = requireActivity();
			View view = activity.findViewById(R.id.ver_cupom_layout);
			SnackbarHelper snackbar = SnackbarHelper.make(view, getString(R.string.erro_buscar_cupom), Snackbar.LENGTH_LONG);
			snackbar.addCallback(new FinishActivityCallback(3, VerCupomFragment.this));
			snackbar.show();
		} else {
			this.posicaoNaLista = getArguments().getInt("posicao", -1);
			
			//Reiniciar flag de background
			this.foiParaBackground = false;
			
			//Carregando Relatório
			this.conexaoRelatorioCupom = new CouponReportRequest(this, SessaoUtil.getSessionToken(requireActivity()), cupom.id);
			// The result comes back to this fragment as a ConexaoListener, but both callbacks act
			// only on RelatedCouponsRequest.
			this.conexaoRelatorioCupom.execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ver_cupom_frag, container, false);
		// With no coupon, the view is inflated but hidden, and preencherTelaComCupom is skipped
		// because it dereferences cupom throughout.
		if(this.cupom == null){
			view.setVisibility(View.GONE);
		} else {
			view = this.preencherTelaComCupom(view);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		// Cancels any request still held and drops the references before the fragment is
		// destroyed.
		if (this.conexaoRelatorioCupom != null) {
			this.conexaoRelatorioCupom.cancel();
		}

		this.conexaoRelatorioCupom = null;

		if (this.conexaoCuponsRelacionados != null) {
			this.conexaoCuponsRelacionados.cancel();
		}
		this.conexaoCuponsRelacionados = null;
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		// Set on every stop, so it stays true once the fragment has left the foreground.
		this.foiParaBackground = true;
		super.onStop();
	}

	/**
	 * Requires a non-null cupom. It first stores every view in fields, because the network
	 * callbacks and later steps read them; baixarCuponsRelacionados is only called after that,
	 * near the end. It returns the same layout it receives.
	 */
	public View preencherTelaComCupom(View layout) {

		//Objetos

		this.scrollView = layout.findViewById(R.id.scrollView_cupom);
		this.imagemCupom = layout.findViewById(R.id.imagem_cupom);
		this.progressRecomendado = layout.findViewById(R.id.progress_recomendado);
		this.progressBar = layout.findViewById(R.id.imagem_cupom_progress);
		
		this.nomeLojaCupom = layout.findViewById(R.id.nome_loja_cupom);
		this.tituloCupom = layout.findViewById(R.id.titulo_cupom);
		this.observacaoCupom = layout.findViewById(R.id.observacao_cupom);
		this.campanhaCupom = layout.findViewById(R.id.campanha_cupom);
		this.btResgatarCupom = layout.findViewById(R.id.resgatar_cupom);
		this.btTodosCupons = layout.findViewById(R.id.todos_cupons);
		this.layoutImgCupom = layout.findViewById(R.id.layout_para_foto_cupom);
		
		this.layoutImgCupomInstantaneo = layout.findViewById(R.id.layout_cupom_instantaneo);
		this.imagemCupomInstantaneo = layout.findViewById(R.id.logo_cupom_instantaneo);
		this.tituloCupomInstantaneo = layout.findViewById(R.id.titulo_cupom_instantaneo);
		
		this.layoutImgCupomInstantaneoInfo = layout.findViewById(R.id.layout_cupom_instantaneo_info);
		this.imagemCupomInstantaneoInfo = layout.findViewById(R.id.logo_cupom_instantaneo_info);
		this.descricaoCupomInstantaneo = layout.findViewById(R.id.texto_cupom_instantaneo);
		
		this.layoutCupomEsgotado = layout.findViewById(R.id.layout_cupom_esgotado);
		
		this.layoutCupomRelacionado = layout.findViewById(R.id.layout_cupom_relacionado);
		this.tituloCupomRelacionado = layout.findViewById(R.id.titulo_cupom_recomendado);
		this.pontos = layout.findViewById(R.id.pontos);
		this.divisoria = layout.findViewById(R.id.divisor);
		
		this.relacionadosRecyclerView = layout.findViewById(R.id.recycle_view_cupom_recomendado);
		this.layout_btns_cupom = layout.findViewById(R.id.layout_btns_cupom);
		this.btAbrirDetalhesCupom = layout.findViewById(R.id.bt_abrir_detalhes_cupom);



		// Horizontal and not reversed, so related coupons scroll sideways.
		this.relacionadosLayoutManager = new LinearLayoutManager(this.requireActivity(), LinearLayoutManager.HORIZONTAL, false);
		this.relacionadosRecyclerView.setLayoutManager(this.relacionadosLayoutManager);


		//Carregando os dados do cupom

		//Imagem do cupom
		if(this.cupom.image != null && !this.cupom.image.isEmpty()){
			this.imagemCupom.setBackgroundResource(android.R.color.transparent);
			this.imagemCupom.setBackground(androidx.core.content.ContextCompat.getDrawable(this.requireActivity(), R.drawable.borda_rodape_imagem_cupom));
			
			Picasso picasso = Picasso.get();
			Uri imagemUri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + cupom.image);
			RequestCreator request = picasso.load(imagemUri);
			MultiRoleListener callback = new MultiRoleListener(8, VerCupomFragment.this);
			request.into(imagemCupom, callback);
		} else {
			this.layoutImgCupom.setVisibility(View.GONE);
		}
		
		//Cupom Instantaneo
		this.imagemCupomInstantaneo.setImageResource(2131231192);
		this.tituloCupomInstantaneo.setText(this.getString(R.string.cupom_instantaneo));
		this.imagemCupomInstantaneoInfo.setImageResource(2131231192);
		this.descricaoCupomInstantaneo.setText(this.getString(R.string.cupom_instantaneo_descricao));
		
		//Nome da loja
		if(this.cupom.store != null){
			this.nomeLojaCupom.setText(this.cupom.store.name);
			this.nomeLojaCupom.setVisibility(View.VISIBLE);
		} else {
			this.nomeLojaCupom.setVisibility(View.GONE);
		}
		
		//Observação
		if(this.cupom.observation != null && !this.cupom.observation.isEmpty()){
			this.observacaoCupom.setText(this.cupom.observation);
		} else {
			this.observacaoCupom.setVisibility(View.GONE);
		}
		
		//Titulo
		if(this.cupom.description != null){
			this.tituloCupom.setText(this.cupom.description);
			this.tituloCupom.setVisibility(View.VISIBLE);
		} else {
			tituloCupom.setVisibility(View.GONE);
		}
		
		//Campanha
		if(this.cupom.campaign != null){
			if(this.cupom.campaign.name != null){
				if(Locale.getDefault().getLanguage().equals("pt")){
					this.campanhaCupom.setText(this.getString(R.string.cupom_campanha) + " " + this.cupom.campaign.name);
				} else {
					this.campanhaCupom.setText(this.cupom.campaign.name + " " + this.getString(R.string.cupom_campanha));
				}
				this.campanhaCupom.setVisibility(View.VISIBLE);
			} else {
				this.campanhaCupom.setVisibility(View.GONE);
			}
		} else {
			this.campanhaCupom.setVisibility(View.GONE);
			if(this.layout_btns_cupom != null){
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.layout_btns_cupom.getLayoutParams();
				layoutParams.bottomMargin = 30;
				this.layout_btns_cupom.setLayoutParams(layoutParams);
			}
		}

		if(this.cupom.isLoyaltyOffer()){
			// The formatted points are inserted into the pontos_fidelidade format string.
			this.pontos.setText(String.format(this.getString(R.string.pontos_fidelidade), this.cupom.formatPoints()));
			this.pontos.setVisibility(View.VISIBLE);
		} else {
			this.pontos.setVisibility(View.GONE);
		}
		
		//Definir se o tipo do cupom
		if(this.cupom.hours.equals("instantaneo")){
			this.layoutImgCupomInstantaneo.setVisibility(View.VISIBLE);
			this.layoutImgCupomInstantaneoInfo.setVisibility(View.VISIBLE);
		}
		
		// A sold-out coupon hides the redeem button and shows the sold-out banner, so only an
		// available coupon gets the action-0 click listener.
		if(this.cupom.soldOut){
			this.btResgatarCupom.setVisibility(View.GONE);
			this.layoutCupomEsgotado.setVisibility(View.VISIBLE);
		} else {
			this.layoutCupomEsgotado.setVisibility(View.GONE);
			this.btResgatarCupom.setVisibility(View.VISIBLE);
			this.btResgatarCupom.setOnClickListener(new VerCupomClickListener(VerCupomFragment.this,0));
		}
		
		// The all-coupons button gets action 1 for every coupon, even for types that hide it just
		// below.
		this.btTodosCupons.setOnClickListener(new VerCupomClickListener(VerCupomFragment.this,1));

		// Loyalty and instant coupons get the coupon background colour and lose the divider, the
		// all-coupons button and the related section, so no related request is made for them.
		if(this.cupom.hours.equals("fidelidade") || this.cupom.hours.equals("instantaneo")){
			this.scrollView.setBackgroundColor(this.getResources().getColor(R.color.fundo_tela_cupom, null));
			this.divisoria.setVisibility(View.GONE);
			this.btTodosCupons.setVisibility(View.GONE);
			this.layoutCupomRelacionado.setVisibility(View.GONE);
		} else {
			this.btTodosCupons.setVisibility(View.VISIBLE);
			this.baixarCuponsRelacionados();
		}

		//Botão Abrir Site
		if(this.cupom.linkTitle == null || this.cupom.linkTitle.isEmpty()){
			this.btAbrirDetalhesCupom.setText(R.string.titulo_url_cupom);
			if(this.getResources().getBoolean(R.bool.lower_case_text_button))  {
				this.btAbrirDetalhesCupom.setText(this.btAbrirDetalhesCupom.getText().toString().toLowerCase());
			}
		}
		else  {
			if(this.getResources().getBoolean(R.bool.lower_case_text_button))  {
				this.btAbrirDetalhesCupom.setText(this.cupom.linkTitle.toLowerCase());
			}
			else  {
				this.btAbrirDetalhesCupom.setText(this.cupom.linkTitle);
			}
		}

		String link = this.cupom.linkUrl;
		// A usable link gets the action-2 listener, and on a sold-out coupon the link button's
		// bottom margin is set to 0.
		if(link != null && !TextUtils.isEmpty(link)) {
			this.btAbrirDetalhesCupom.setOnClickListener(new VerCupomClickListener(VerCupomFragment.this, 2));

			if(this.cupom.soldOut) {
				ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.btAbrirDetalhesCupom.getLayoutParams();
				layoutParams.bottomMargin = 0;
				this.btAbrirDetalhesCupom.setLayoutParams(layoutParams);
			}
		}
		else {
			this.btAbrirDetalhesCupom.setVisibility(View.GONE);
			// With no link on a sold-out coupon, the redeem button is already hidden too, so the
			// whole buttons row is hidden.
			if(this.cupom.soldOut) {
				if(this.layout_btns_cupom != null) {
					this.layout_btns_cupom.setVisibility(View.GONE);
				}
			}
		}

//		ajustar margens dos botões
		if ( TextUtils.isEmpty(this.campanhaCupom.getText()) && this.btAbrirDetalhesCupom.getVisibility() == View.GONE && TextUtils.isEmpty(this.nomeLojaCupom.getText()) ) {
			// Runs only when the campaign text is empty, the link button is gone and the store
			// name is empty, and the coupon is neither sold out nor instant. The buttons row then
			// gets 35 px top and bottom margins; without that row, the visible redeem button gets
			// a 70 px bottom margin instead.
			if (!this.cupom.soldOut && !this.cupom.hours.equals("instantaneo")){
				if(this.layout_btns_cupom != null){
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.layout_btns_cupom.getLayoutParams();
					layoutParams.bottomMargin = 35;
					layoutParams.topMargin = 35;
					this.layout_btns_cupom.setLayoutParams(layoutParams);
				} else {
					if (this.btResgatarCupom.getVisibility() == View.VISIBLE){
						ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.btResgatarCupom.getLayoutParams();
						layoutParams.bottomMargin = 70;
						this.btResgatarCupom.setLayoutParams(layoutParams);
					}
				}
			}
		}

		return layout;
	}
}
