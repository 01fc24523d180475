/*
 * Shows one offer's store name, title, price, description, photo gallery and site button. onCreate
 * reads the parcelled offer from the arguments. onCreateView inflates the layout and passes it to
 * preencherTelaComGaleriaOferta, which fills each part through smaller public methods that a
 * subclass can override. The host must implement FuncoesGaleriaFotosListener, which onAttach
 * enforces. Gallery item clicks go to an ItemClickListener built with this fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.adapter.OfferGalleryAdapter;

import app.mall.model.Offer2;

import app.ui2.FuncoesGaleriaFotosListener;

import analytics.Analytics;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class GaleriaFotosOfertaFragment extends RalratroPlazaFragment {
	
	protected FuncoesGaleriaFotosListener mListener;
	private int posicaoNaLista;
	private boolean foiParaBackground;
	/**
	 * Set from the "oferta" argument in onCreate, and read by every fill method.
	 */
	protected Offer2 oferta;
	/**
	 * Adapter over the offer's photo URLs, created in preencherGaleria.
	 */
	private OfferGalleryAdapter adapter;
	protected Gallery galeria;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return preencherTelaComGaleriaOferta(
				inflater.inflate( R.layout.galeria_fotos_oferta_frag, container, false ) );
	}
	
	/**
	 * Fills the layout and returns the same view. A null price hides the price, a null description
	 * hides its wrapper, and the site button appears only when the URL is non-empty.
	 */
	public View preencherTelaComGaleriaOferta( View view ) {
		
		preencherNomeDaLoja( oferta, view );
					
		// titulo da oferta
		TextView textView = (TextView) view.findViewById( R.id.oferta_nome_produto );		
		textView.setText(oferta.name);			
		
		// preco da oferta
		textView = (TextView) view.findViewById( R.id.oferta_preco_produto );
		if( oferta.price != null ) {
			float valor = oferta.price.floatValue();
			// The price is narrowed to float, then widened to double, and formatted as currency
			// with the pt-BR locale. Example: 19.9 becomes a string like R$ 19,90.
			textView.setText( NumberFormat.getCurrencyInstance( new Locale( "pt", "br" ) ).format( (double) valor ) );
		} else {
			textView.setVisibility(View.GONE);
		}
				
		// descricao da oferta
		textView = (TextView) view.findViewById( R.id.oferta_descricao_produto );
		// Set even when null; the wrapper is hidden a few steps later in that case.
		textView.setText( oferta.description );
		
		// preenche a galeria da oferta
		preencherGaleria( view );
		
		// Only null hides the description; an empty string keeps the wrapper visible.
		if( oferta.description == null ) {
			escondeDescricao( view );
		}		
		
		if( oferta.url != null 
				&& !oferta.url.isEmpty() ) {

			Button button = (Button) view.findViewById( R.id.oferta_botao_site );
			button.setVisibility( View.VISIBLE );
	
			if( oferta.urlTitle != null 
					&& !oferta.urlTitle.isEmpty() ) {
	
				// A custom button title is lower-cased with the root locale, so the result does
				// not depend on the device language.
				button.setText( oferta.urlTitle.toLowerCase( Locale.ROOT ) );
			}
		}
		
		return view;
	}

	/**
	 * Hides the description wrapper only when the layout contains one.
	 */
	public void escondeDescricao( View view ) {
		
		LinearLayout layout = (LinearLayout) view.findViewById( R.id.oferta_descricao_wrapper );
		if ( layout != null ){
			layout.setVisibility( View.GONE );
		}		
	}

	public void preencherGaleria( View view ) {
		
		galeria = (Gallery) view.findViewById( R.id.oferta_galeria);
		
		// Goes through the factory method, so a subclass can supply another adapter for the same
		// photo list.
		adapter = getFotosOfertasAdapter( getActivity(), oferta.photoUrls() );
		galeria.setAdapter( adapter );
		galeria.setOnItemClickListener( new ItemClickListener(0, this) );		
	}

	public OfferGalleryAdapter getFotosOfertasAdapter( Context context, ArrayList<String> photoUrls ) {
		
		return new OfferGalleryAdapter( context, photoUrls );
	}

	/**
	 * Reads the offer passed in rather than the field; when the layout has the store-name view,
	 * the offer's store must be non-null.
	 */
	public void preencherNomeDaLoja( Offer2 oferta, View view ) {
		
		TextView textView = (TextView) view.findViewById( R.id.oferta_nome_loja );
		if ( textView != null ) {
			textView.setText( oferta.store.name );
		}
	}

	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );
		try {
			// A host that does not implement the listener fails here with a message naming it.
			mListener = (FuncoesGaleriaFotosListener) context;
		} catch ( ClassCastException e ) {
			throw new ClassCastException( context.toString() + " deve implementar FuncoesGaleriaFotosListener" );
		}
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		if ( getArguments() != null ) {
			oferta = getArguments().getParcelable( "oferta" );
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
		// Logs the offer screen view on each resume.
		Analytics.trackScreen( requireActivity(), requireActivity().getApplication().getString(R.string.ga_oferta) );
	}
}
