/*
 * Shows events received through its arguments in a ListView and opens the detail screen for a
 * tapped event. onAttach checks the host for the selection listener, and onCreate builds the
 * adapter and marks an optional initial row. onResume scrolls to that row only on the first
 * resume. The click handler logs through the host activity's analytics and starts EventoActivity
 * from the host.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.EventoAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.mall.model.Event;

import ui.OnEventoSelecionadoListener;

/**
 * Fragment que lista os eventos em uma ListView.
 * 
 */
public class ListarEventosFragment extends RalratroPlazaListFragment {

	private OnEventoSelecionadoListener mListener;
	private int posicaoInicial;
	private boolean primeiraVezResume;

	/**
	 * Its items list is read by position when a row is tapped.
	 */
	protected EventoAdapter adapter;
	
	private void listar() {
		setListAdapter( this.adapter );
	}	
	
	public EventoAdapter getEventosAdapter( ArrayList<Event> eventos ) {
		return new EventoAdapter( this.getActivity(), eventos );
	}
	
	@Override
	public void onAttach( Context activity ) {
		super.onAttach( activity );
		
        try {
			mListener = (OnEventoSelecionadoListener) activity;
		} catch ( ClassCastException ex ) {
			throw new ClassCastException( activity.toString() + " must implement OnEventoSelecionadoListener" );
		}

	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		// recupera parâmetros via arguments
		Bundle bundle = this.getArguments();
		ArrayList<Event> eventos = null;
		// Without arguments the list stays null and posicaoInicial stays 0, so row 0 becomes
		// selected below. With arguments and no "posicaoInicial" key, the value is -1 and nothing
		// is selected.
		if ( bundle != null ) {
			int teste = ListarEventosActivity.DEFAULT_CODE;
			eventos = bundle.getParcelableArrayList( "eventos" );
			this.posicaoInicial = bundle.getInt( "posicaoInicial", -1 );
		}
		
		this.adapter = getEventosAdapter( eventos );
		// Set before the adapter update, so the next onResume makes the one-time initial scroll.
		this.primeiraVezResume = true;
		if ( posicaoInicial != -1 ) {
			adapter.selectedPosition = posicaoInicial;
			adapter.notifyDataSetChanged();
		}
		listar();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View v = inflater.inflate( R.layout.lista_eventos_frag, container, false );

		// desabilita o cache de rolagem da listView
		ListView listView = (ListView) v.findViewById( android.R.id.list );
		listView.setScrollingCacheEnabled( false );

		return v;
	}

	@Override
	public void onListItemClick( ListView l, View v, int position, long id ) {
		super.onListItemClick( l, v, position, id );

		// monta tela de detalhes do evento
		Event evento = (Event) adapter.items.get( position );
		// The listener is cast to ListarEventosActivity, and that activity's truncate and
		// analytics fields are used; the fragment needs that exact host.
		ListarEventosActivity act = (ListarEventosActivity) mListener;
		Bundle bundle = new Bundle();
		bundle.putString( "categoria", act.truncate( act.getString( R.string.ga_evento ) ) );
		bundle.putString( "item_nome", act.truncate( evento.nome ) );
		act.analytics.logEvent( bundle, "selecionar_item_na_lista" );
		// The detail screen class comes from the registry and receives the tapped event under the
		// "evento" key.
		Intent intent = new Intent( act.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve( EventoActivity.class ).getClass() );
		intent.putExtra( "evento", evento );
		act.startActivity( intent );
	}

	@Override
	public void onResume() {
		super.onResume();

		getListView().setChoiceMode( ListView.CHOICE_MODE_SINGLE );
		
		// Scrolls to the initial row only on the first resume after onCreate, then clears the
		// flag.
		if ( this.primeiraVezResume ) {
			if ( this.posicaoInicial != -1 ) {
				setSelection( this.posicaoInicial );
			}
			this.primeiraVezResume = false;
		}				
	}
}
