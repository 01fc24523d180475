/*
 * Shows one film's details. onCreate reads the parcelled film and list position from the
 * arguments, and onCreateView inflates the layout and hands it to preencherTelaComFilme. That
 * method fills each field, falls back to the "unavailable" string, or hides the view. The host
 * activity must implement FuncoesFilmeListener, which onAttach checks, because the ticket button
 * forwards its click there. compartilhar builds a share text with a link, logs a share event and
 * passes the text to the inherited two-argument compartilhar.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Filme;

import app.ui2.FuncoesFilmeListener;

import app.ui2.SplashRouter;

import com.squareup.picasso.Picasso;

import analytics.Analytics;

public class FilmeFragment extends RalratroPlazaFragment {

	/**
	 * Set in onAttach from the host activity, and receives the ticket-purchase click with the film
	 * name.
	 */
	protected FuncoesFilmeListener mListener;
	private int posicaoNaLista;
	private boolean foiParaBackground;
	/**
	 * Read from the "filme" argument in onCreate; every fill method and the share builder
	 * dereference it, so the fragment needs that argument before its view is created.
	 */
	protected Filme filme;	

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return preencherTelaComFilme(
				inflater.inflate( R.layout.filme_frag, container, false ) );
	}

	/**
	 * Fills the given layout from filme and returns the same view. Fields with empty text show
	 * R.string.indisponivel, while the trailer image, original name and genre line are hidden
	 * instead.
	 */
	public View preencherTelaComFilme( View view ) {

		// imagem do filme
		ImageView imageView = (ImageView) view.findViewById( R.id.imagem_principal_trailer_filme );

		GradientDrawable gd = new GradientDrawable();
		gd.setColor( 0xFF000000 );
		// The thumbnail address is built from the trailer code; with no code the image view is set
		// to GONE so it takes no space.
		if ( !TextUtils.isEmpty( filme.codigoTrailer ) ) {

			String urlImagem = "https://img.youtube.com/vi/" + filme.codigoTrailer + "/sddefault.jpg";
			// Picasso loads the image asynchronously into imageView and reports the load result to
			// the SplashRouter passed as its callback.
			Picasso.get().load( urlImagem ).into( imageView, new SplashRouter( this, 1, imageView ) );

		} else {
			imageView.setVisibility( View.GONE );
		}

		// nome do filme
		if ( !TextUtils.isEmpty( filme.nome ) ) {
			( (TextView) view.findViewById( R.id.filme_nome ) ).setText( filme.nome );
		} else {
			( (TextView) view.findViewById( R.id.filme_nome ) ).setText( R.string.indisponivel );
		}

		// nome original do filme
		TextView nomeOriginal = (TextView) view.findViewById( R.id.filme_nome_original );
		// The null check lets this method work with a layout that has no original-name view.
		if ( nomeOriginal != null ) {
			if ( !TextUtils.isEmpty( filme.nomeOriginal ) ) {
				nomeOriginal.setText( filme.nomeOriginal );
			} else {
				nomeOriginal.setVisibility( View.GONE );
			}
		}

		// classificacao e genero
		TextView generoClassificacao = (TextView) view.findViewById( R.id.filme_genero_classificacao );		
		// getGeneroClassificacao is called twice, once for the text and once for the empty test;
		// an empty result hides the line.
		generoClassificacao.setText( filme.getGeneroClassificacao( getActivity() ) );
		if (TextUtils.isEmpty(filme.getGeneroClassificacao(getActivity()))) {
			generoClassificacao.setVisibility(View.GONE);
		}

		// horario de exibicao
		if ( !TextUtils.isEmpty( filme.horarios ) ) {
			( (TextView) view.findViewById( R.id.filme_horario ) ).setText( filme.horarios );
		} else {
			( (TextView) view.findViewById( R.id.filme_horario ) ).setText( R.string.indisponivel );
		}

		// comprar ingresso
		if ( !TextUtils.isEmpty( getString( R.string.url_ingresso_ponto_com ) ) ) {
			// Reached only when the ticket URL string resource is non-empty; otherwise the button
			// keeps whatever visibility the layout gives it.
			Button button = (Button) view.findViewById( R.id.filme_bt_ingresso );
			button.setVisibility( View.VISIBLE );
			button.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick( View view ) {
					// mListener comes from onAttach, so the purchase is handled by the host
					// activity, keyed by the film name.
					mListener.onClickComprarIngresso(filme.nome);
				}
			});
		}

		// sinopse
		if ( !TextUtils.isEmpty( filme.sinopse ) ) {
			( (TextView) view.findViewById( R.id.filme_sinopse ) ).setText( filme.sinopse );
		} else {
			( (TextView) view.findViewById( R.id.filme_sinopse ) ).setText( R.string.indisponivel );
		}

		// elenco
		if ( !TextUtils.isEmpty( filme.elenco ) ) {			
			( (TextView) view.findViewById( R.id.filme_elenco ) ).setText( filme.elenco );
		} else {
			( (TextView) view.findViewById( R.id.filme_elenco ) ).setText( R.string.indisponivel );
		}

		// direcao
		if ( !TextUtils.isEmpty( filme.direcao ) ) {
			( (TextView) view.findViewById( R.id.filme_direcao ) ).setText( filme.direcao );
		} else {
			( (TextView) view.findViewById( R.id.filme_direcao ) ).setText( R.string.indisponivel );
		}

		// Country is filled by a separate public method, so a subclass can override just that
		// part.
		preencherPaisDoFilme( view );

		// duracao
		if ( filme.duracao != 0 ) {
			( (TextView) view.findViewById( R.id.filme_duracao ) ).setText(
					getString( R.string.duracao_min, String.valueOf( filme.duracao )) );
		} else {
			( (TextView) view.findViewById( R.id.filme_duracao ) ).setText( R.string.indisponivel );
		}

		return view;
	}

	/**
	 * Fills the country text only if the layout has that view; an empty country shows the
	 * unavailable string.
	 */
	public void preencherPaisDoFilme( View view ) {

		// pais
		TextView pais =  (TextView) view.findViewById( R.id.filme_pais );
		if ( pais != null ) {
			if ( !TextUtils.isEmpty( filme.pais ) ) {
				pais.setText( filme.pais );
			} else {
				pais.setText( R.string.indisponivel );
			}
		}
	}

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		try {
			// The cast fails when the host does not implement FuncoesFilmeListener, and the
			// rethrown exception names the offending context in its message.
			mListener = (FuncoesFilmeListener) context;
		} catch ( ClassCastException e ) {
			throw new ClassCastException( context.toString() + " deve implementar FuncoesFilmeListener" );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		if ( getArguments() != null ) {
			filme = getArguments().getParcelable( "filme" );
			// posicao defaults to -1 when the argument is absent.
			posicaoNaLista = getArguments().getInt( "posicao", -1 );
		}

		foiParaBackground = false;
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

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records a screen view each time the fragment resumes, using the film screen name string.
		Analytics.trackScreen( requireActivity(), requireActivity().getApplication().getString(R.string.ga_filme) );
	}

	/**
	 * Chooses the link in order: urlCompartilhamento, then urlSite when non-empty, else the
	 * shopping URL plus "/cinema". Example: a null share URL and an empty site give the shopping
	 * URL followed by /cinema.
	 */
	private void escolherCompartilhamento() {
		String quantoCustaString = getString( R.string.filme_em_cartaz_no, getString( R.string.nome_extenso_shopping ) );

		String linkFilme = filme.urlCompartilhamento;
		if (linkFilme == null) {
			if (!filme.urlSite.equalsIgnoreCase("")) {
				linkFilme = filme.urlSite;
			} else {
				linkFilme = getString(R.string.url_shopping)+"/cinema";
			}
		}

		// Logs a "compartilhar" event; each value is passed through truncarFirebase before being
		// added.
		Bundle bundle = new Bundle();
		bundle.putString( "categoria", truncarFirebase( getString( R.string.ga_filme ) ) );
		bundle.putString( "item_nome", truncarFirebase( filme.nome ) );
		bundle.putString( "meio", truncarFirebase( getString( R.string.ga_sistema ) ) );
		getmFirebaseAnalytics().logEvent(bundle, "compartilhar");

		String textoTitulo = filme.nome;
		// Produces name, " - ", the now-showing phrase with the shopping's full name, the hashtag
		// and the link, separated by spaces; the film name is also used as the title.
		String textoCompartilhar =
				String.format("%s - %s %s %s", filme.nome, quantoCustaString, getString( R.string.hashtagappshopping ), linkFilme);

		compartilhar(textoTitulo, textoCompartilhar);
	}

	/**
	 * Public entry point for sharing; it delegates to the private builder above.
	 */
	public void compartilhar() {
		escolherCompartilhamento();
	}
}
