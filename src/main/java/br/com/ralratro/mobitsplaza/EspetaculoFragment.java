/*
 * Fills the espetaculo_frag layout with one Espetaculo taken from the fragment's arguments and
 * lets the user share it. onCreate reads the object and an optional list position. onCreateView
 * inflates the layout and passes it to preencherTelaComEspetaculo, which writes each text field
 * (using the indisponivel string for empty ones), sets up the ticket button and the display
 * period, and then starts the image load. compartilhar, called from the host's menu, logs a
 * compartilhar event and hands the composed text to the inherited share helper.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import util.DateUtils;

import app.mall.model.Espetaculo;

import analytics.Analytics;

import app.ui2.EspetaculoImageCallback;
import ui.EspetaculoListener;

/**
 * A activity hospedeira deve implementar EspetaculoListener.
 */
public class EspetaculoFragment extends RalratroPlazaFragment {

	// Componentes de interface
	private Target target;

	// Estado
	private boolean foiParaBackground;

	// Dados
	public Bitmap imagemEspetaculo;

	// Comunicação com a interface
	protected EspetaculoListener mListener;

	/**
	 * Must be present in the arguments; the view-filling and sharing methods read it without a
	 * null check.
	 */
	protected Espetaculo espetaculo;

	/**
	 * -1 when the arguments carry no posicao.
	 */
	private int posicaoNaLista;

	private void escolherCompartilhamento() {
		String shoppingName = getString(R.string.nome_extenso_shopping);
		String peca_em_cartaz_no = getString(R.string.peca_em_cartaz_no, shoppingName);
		String shareUrl = getString(R.string.url_shopping) + "/teatro";
		// The share link defaults to the mall URL plus /teatro and is replaced by the show's own
		// urlCompartilhamento when that is set.
		if (espetaculo.urlCompartilhamento != null) {
			shareUrl = espetaculo.urlCompartilhamento;
		}

		Bundle params = new Bundle();
		params.putString("categoria", truncarFirebase(getString(R.string.ga_espetaculo)));
		params.putString("meio", truncarFirebase(getString(R.string.ga_sistema)));
		params.putString("item_nome", truncarFirebase(espetaculo.nome));
		getmFirebaseAnalytics().logEvent(params, "compartilhar");

		// The text is the name, a dash, the "playing at" sentence with the mall's full name, the
		// hashtag and the link. Example: a show named A with the default link gives "A -
		// <sentence> <hashtag> <mall URL>/teatro".
		String textoCompleto = String.format("%s - %s %s %s", espetaculo.nome, peca_em_cartaz_no, getString(R.string.hashtagappshopping), shareUrl);
		compartilhar(espetaculo.nome, textoCompleto);
	}

	// Compartilhar informações sobre o espetáculo
	public void compartilhar() {
		escolherCompartilhamento();
	}

	public void inicializarImagem(View view) {
		if (!TextUtils.isEmpty(espetaculo.imagem)) {
			ImageView imageView = view.findViewById(R.id.espetaculo_imagem);
			ProgressBar progressBar = view.findViewById(R.id.espetaculo_imagem_progress);

			// Picasso holds targets only weakly, so keeping the callback in this field stops it
			// from being collected before the image arrives.
			target = new EspetaculoImageCallback(this, progressBar, imageView);

			Picasso picasso = Picasso.get();
			// espetaculo.imagem is a path relative to the app's base URL.
			picasso.load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + espetaculo.imagem))
					.noFade()
					.into(target);
		} else {
			// With no image path the whole image area is hidden.
			view.findViewById(R.id.espetaculo_imagem_layout).setVisibility(View.GONE);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host is cast once here; a host that is not an EspetaculoListener fails at attach
			// time with a ClassCastException naming it.
			mListener = (EspetaculoListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context + " deve implementar FuncoesEspetaculoListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			espetaculo = getArguments().getParcelable("espetaculo");
			posicaoNaLista = getArguments().getInt("posicao", -1);
		}

		foiParaBackground = false;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.espetaculo_frag, container, false);

		return preencherTelaComEspetaculo(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.trackScreen(requireActivity(), requireActivity().getApplication().getString(R.string.ga_espetaculo));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		foiParaBackground = true;
	}

	public View preencherTelaComEspetaculo(View view) {
		if (!TextUtils.isEmpty(espetaculo.nome)) {
			((TextView) view.findViewById(R.id.espetaculo_nome)).setText(espetaculo.nome);
		} else {
			((TextView) view.findViewById(R.id.espetaculo_nome)).setText(R.string.indisponivel);
		}

		final TextView generoClassificacaoView = (TextView) view.findViewById(R.id.espetaculo_genero_classificacao);
		// The genre and classification text comes from the model; when it is empty the view is
		// hidden rather than showing indisponivel.
		generoClassificacaoView.setText(espetaculo.getGeneroClassificacao(requireContext()));
		if (TextUtils.isEmpty(espetaculo.getGeneroClassificacao(requireContext())))
			generoClassificacaoView.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(espetaculo.horario)) {
			((TextView) view.findViewById(R.id.espetaculo_horario)).setText(espetaculo.horario);
		} else {
			((TextView) view.findViewById(R.id.espetaculo_horario)).setText(R.string.indisponivel);
		}

		if (!TextUtils.isEmpty(espetaculo.sinopse)) {
			((TextView) view.findViewById(R.id.espetaculo_sinopse)).setText(espetaculo.sinopse);
		} else {
			((TextView) view.findViewById(R.id.espetaculo_sinopse)).setText(R.string.indisponivel);
		}

		if (!TextUtils.isEmpty(espetaculo.elenco)) {
			((TextView) view.findViewById(R.id.espetaculo_elenco)).setText(espetaculo.elenco);
		} else {
			((TextView) view.findViewById(R.id.espetaculo_elenco)).setText(R.string.indisponivel);
		}

		if (!TextUtils.isEmpty(espetaculo.direcao)) {
			((TextView) view.findViewById(R.id.espetaculo_direcao)).setText(espetaculo.direcao);
		} else {
			((TextView) view.findViewById(R.id.espetaculo_direcao)).setText(R.string.indisponivel);
		}

		if (!TextUtils.isEmpty(espetaculo.duracao)) {
			try {
				// parseInt only tests whether duracao is a whole number. "90" is shown through
				// duracao_min with 90, while "1h30" throws and is shown as written.
				Integer.parseInt(espetaculo.duracao);
				((TextView) view.findViewById(R.id.espetaculo_duracao)).setText(getString(R.string.duracao_min, String.valueOf(espetaculo.duracao)));
			} catch (NumberFormatException e) {
				((TextView) view.findViewById(R.id.espetaculo_duracao)).setText(espetaculo.duracao);
			}
		} else {
			((TextView) view.findViewById(R.id.espetaculo_duracao)).setText(R.string.indisponivel);
		}

		// The button is shown when the show has its own ticket URL (listener mode 0). Failing
		// that, it is shown when a global ticket URL string is configured (mode 1). With neither,
		// it is hidden.
		if (!TextUtils.isEmpty(espetaculo.urlIngresso)) {
			view.findViewById(R.id.espetaculo_bt_ingresso).setVisibility(View.VISIBLE);
			view.findViewById(R.id.espetaculo_bt_ingresso).setOnClickListener(new EspetaculoClickListener(this, 0));
		} else if (!TextUtils.isEmpty(getString(R.string.url_ingresso_teatro_ponto_com))) {
			view.findViewById(R.id.espetaculo_bt_ingresso).setVisibility(View.VISIBLE);
			view.findViewById(R.id.espetaculo_bt_ingresso).setOnClickListener(new EspetaculoClickListener(this, 1));
		} else {
			view.findViewById(R.id.espetaculo_bt_ingresso).setVisibility(View.GONE);
		}

		final TextView periodoView = (TextView) view.findViewById(R.id.espetaculo_periodo_exibicao);
		// Exibir período somente se a view estiver visível
		if (periodoView.getVisibility() == View.VISIBLE) {
			// A null or non-positive time counts as no start date and hides the view.
			if (espetaculo.dataInicio != null && espetaculo.dataInicio.getTime() > 0) {
				String periodo = DateUtils.formatDate(getActivity(), espetaculo.dataInicio);
				// A valid end date that differs from the start produces the between-dates text. A
				// missing end, or one equal to the start, keeps the single start date.
				if (espetaculo.dataFim != null && espetaculo.dataFim.getTime() > 0 && espetaculo.dataInicio.getTime() != espetaculo.dataFim.getTime()) {
					periodo = getString(R.string.periodo_entre_datas, periodo, DateUtils.formatDate(getActivity(), espetaculo.dataFim));
				}

				((TextView) view.findViewById(R.id.espetaculo_periodo_exibicao)).setText(periodo);
				view.findViewById(R.id.espetaculo_periodo_exibicao).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.espetaculo_periodo_exibicao).setVisibility(View.GONE);
			}
		}

		// Started last, after all text is in place. Loading is asynchronous, so the view is
		// returned before the image arrives.
		inicializarImagem(view);

		return view;
	}

}
