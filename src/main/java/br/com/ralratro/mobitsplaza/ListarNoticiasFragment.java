/*
 * Shows a list of news items passed in through fragment arguments and opens the detail screen for
 * the tapped item. onCreate reads the "noticias" list and an optional "posicaoInicial", builds the
 * adapter and hands it to the list. onResume then switches the list to single choice and, on its
 * first run only, scrolls to that position. The host must implement NoticiaSelecionadaListener,
 * and clicks also cast it to ListarNoticiasActivity to reach its analytics and truncate helpers.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.NewsItem;

import ui.NoticiaSelecionadaListener;

import app.adapter.NewsAdapter;

import java.util.ArrayList;

public class ListarNoticiasFragment extends RalratroPlazaListFragment  {
	/**
	 * True from onCreate until the first onResume, so the initial scroll happens once and later
	 * resumes keep the user's scroll position.
	 */
	private boolean primeiraVezResume;
	protected NewsAdapter adapter;
	/**
	 * Index of the item to highlight and scroll to, where -1 means none.
	 */
	private int posicaoInicial;
	/**
	 * Listener para informar a atividade que um item foi selecionado
	 */
	private NoticiaSelecionadaListener mListener;

	/**
	 * Factory que retorna o NewsAdapter para um ArrayList de Notícia
	 * @param noticias ArrayList de Notícia
	 * @return NewsAdapter
	 */
	public NewsAdapter getNoticiaAdapter(ArrayList<NewsItem> noticias) {
		return new NewsAdapter(getActivity(), noticias);
	}
	
	/**
	 * Popula o ListView com o adapter
	 */
	public void listar() {
		setListAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Casting here makes a host without the listener fail as soon as the fragment
			// attaches, not at the first click.
			mListener = (NoticiaSelecionadaListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnNoticiaSelecionadaListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ArrayList<NewsItem> noticias = null;
		Bundle extras = getArguments();
		// Without arguments posicaoInicial keeps its default 0, not -1, so the block below still
		// marks item 0 as selected.
		if (extras != null) {
			noticias = extras.getParcelableArrayList("noticias");
			posicaoInicial = extras.getInt("posicaoInicial", -1);
		}
		
		adapter = getNoticiaAdapter(noticias);
		if (posicaoInicial != -1) {
			adapter.selectedPosition = posicaoInicial;
			// notifyDataSetChanged makes the list redraw its rows with the new selectedPosition.
			adapter.notifyDataSetChanged();
		}
		primeiraVezResume = true;
		listar();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inicializa lista
		View layout = inflater.inflate(R.layout.lista_noticias_frag, container, false);
		// The inflated layout must hold a ListView with the id android.R.id.list, or this cast
		// fails.
		ListView lista = (ListView)layout.findViewById(android.R.id.list);
		lista.setScrollingCacheEnabled(false);
		return layout;
	}
	
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		// position indexes adapter.items directly, so the rows shown and that list must keep the
		// same order.
		NewsItem noticia = (NewsItem) adapter.items.get(position);
		// This cast needs the host to be ListarNoticiasActivity itself, not just any class that
		// implements the listener.
		ListarNoticiasActivity activity = ((ListarNoticiasActivity)mListener); 

		Bundle paramsAnalytics = new Bundle();
		paramsAnalytics.putString("categoria", activity.truncate(activity.getString(R.string.ga_noticia)));
		paramsAnalytics.putString("item_nome", activity.truncate(noticia.title));
		activity.analytics.logEvent(paramsAnalytics, "selecionar_item_na_lista");
		Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(NoticiaActivity.class).getClass());
		// The chosen item reaches the detail screen as the "noticia" extra.
		intent.putExtra("noticia", noticia);
		activity.startActivity(intent);


	}

	@Override
	public void onResume() {
		super.onResume();
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE); // muda o comportamento para seleção única para aceitar click
		
		if (primeiraVezResume) {
			if (posicaoInicial != -1) {
				setSelection(posicaoInicial); // exibe o item na posicao selecionada
			}
			primeiraVezResume = false;
		}
	}

}
