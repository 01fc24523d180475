/*
 * Shows the list of shows passed in its arguments and opens the detail screen for a tapped item.
 * onAttach takes the host as the selection listener. onCreate builds the adapter from the
 * "espetaculos" argument and an optional initial position, and onResume scrolls to that position
 * once. Taps are logged to analytics, and EspetaculoActivity is started from the host activity.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.EspetaculoAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Espetaculo;

import ui.OnEspetaculoSelecionadoListener;

/**
 * Lista de espetáculos.
 * 
 */
public class ListarEspetaculosFragment extends RalratroPlazaListFragment {

	private EspetaculoAdapter adapter;
	private OnEspetaculoSelecionadoListener mListener;
	/**
	 * Row to highlight and scroll to; -1 means none.
	 */
	private int posicaoInicial;
	/**
	 * True from onCreate until the first onResume, so the first scroll happens once and not on
	 * later resumes.
	 */
	private boolean primeiraVezResume;
	
	public void listar() {
		setListAdapter( this.adapter );
	}
	
	
	public EspetaculoAdapter getEspetaculosAdapter( ArrayList<Espetaculo> espetaculos ) {
		return new EspetaculoAdapter( this.getActivity(), espetaculos );
	}
	
	@Override
	public void onAttach( Context activity ) {
		super.onAttach( activity );
		
        try {
			// The host must implement OnEspetaculoSelecionadoListener; otherwise attaching fails
			// with a ClassCastException that names the host.
			mListener = (OnEspetaculoSelecionadoListener) activity;
		} catch ( ClassCastException ex ) {
			throw new ClassCastException( activity.toString() + " must implement OnEspetaculoSelecionadoListener" );
		}

	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );		
		
		// recupera parâmetros via arguments
		Bundle bundle = this.getArguments();
		ArrayList<Espetaculo> espetaculos = null;
		// With no arguments the list stays null and posicaoInicial keeps its field default 0, so
		// the check below selects row 0. With arguments but no "posicaoInicial" key, the value is
		// -1 and no row is selected.
		if ( bundle != null ) {
			espetaculos = bundle.getParcelableArrayList( "espetaculos" );
			this.posicaoInicial = bundle.getInt( "posicaoInicial", -1 );
		}
		
		this.adapter = getEspetaculosAdapter( espetaculos );
		if ( posicaoInicial != -1 ) {
			// The adapter takes the selected row for highlighting, and notifyDataSetChanged
			// redraws the rows with it.
			adapter.selectedPosition = posicaoInicial;
			adapter.notifyDataSetChanged();
		}		
		this.primeiraVezResume = true;		
		
		listar();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View v = inflater.inflate( R.layout.lista_espetaculos_frag, container, false );
		
		// desabilita o cache de rolagem da listView
		ListView listView = (ListView) v.findViewById( android.R.id.list );
		listView.setScrollingCacheEnabled( false );
		
		return v;
	}

	@Override
	public void onListItemClick( ListView l, View v, int position, long id ) {
		super.onListItemClick( l, v, position, id );

		// monta tela de detalhes do espetáculo
		Espetaculo espetaculo = (Espetaculo) adapter.items.get( position );
		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncarFirebase(getString(R.string.ga_espetaculo)));
		bundle.putString("item_nome", truncarFirebase(espetaculo.nome));
		getmFirebaseAnalytics().logEvent("selecionar_item_na_lista", bundle);
		
		// The listener is cast to ListarEspetaculosActivity, so this fragment only works inside
		// that activity, which starts the detail screen.
		ListarEspetaculosActivity act = (ListarEspetaculosActivity) mListener;
		Intent intent = new Intent( act.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve( EspetaculoActivity.class ).getClass() );
		intent.putExtra( "espetaculo", espetaculo );
		act.startActivity( intent );
	}

	@Override
	public void onResume() {
		super.onResume();
				
		// Single-choice mode is set again on each resume, before the one-time scroll to the
		// initial row.
		getListView().setChoiceMode( ListView.CHOICE_MODE_SINGLE );
		
		if ( this.primeiraVezResume ) {
			if ( this.posicaoInicial != -1 ) {
				setSelection( this.posicaoInicial );
			}
			this.primeiraVezResume = false;
		}		

	}

}
