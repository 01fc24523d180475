/*
 * Lists the offers passed in through the "ofertas" argument and opens the photo gallery of the
 * tapped one. onCreate builds an OfferAdapter from the arguments, applies an optional
 * "posicaoInicial" as the selected row and sets the adapter on the list. onResume turns on single
 * choice and scrolls to that row on its first run only. The host must implement
 * OfertaSelecionadaListener and, for clicks, be a ListarOfertasActivity.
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

import app.mall.model.Offer2;

import ui.OfertaSelecionadaListener;

import app.adapter.OfferAdapter;

import java.util.ArrayList;

/**
 * Fragmento para exibir a lista de ofertas. 
 * O fragmento é inserido na tela apenas quando a lista _não_ estiver vazia.
 *
 */
public class ListarOfertasFragment extends RalratroPlazaListFragment {
	/**
	 * Set in onCreate and cleared by the first onResume, so the scroll to posicaoInicial happens
	 * once per fragment instance.
	 */
	private boolean primeiraVezResume;

	/**
	 * Listener para informar a atividade que um item foi selecionado
	 */
	private OfertaSelecionadaListener mListener;
	private OfferAdapter adapter;
	/**
	 * Row to highlight and scroll to, with -1 meaning none.
	 */
	private int posicaoInicial;

	/**
	 * Factory que retorna o OfferAdapter para um ArrayList de Oferta
	 * @param ofertas ArrayList de Oferta
	 * @return OfferAdapter
	 */
	public OfferAdapter getOfertasAdapter(ArrayList<Offer2> ofertas) {
		return new OfferAdapter(getActivity(), ofertas);
	}

	/**
	 * Popula o ListView com o adapter
	 */
	private void listar() {
		setListAdapter(adapter);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails at attach time when the host does not implement the listener, before any click
			// can reach the cast below.
			mListener = (OfertaSelecionadaListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnOfertaSelecionadaListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<Offer2> ofertas = null;
		Bundle extras = getArguments();
		if (extras != null) {
			ofertas = extras.getParcelableArrayList("ofertas");
			// With no arguments at all this line is skipped, so posicaoInicial stays 0 and row 0
			// is marked selected; the adapter then gets a null list.
			posicaoInicial = extras.getInt("posicaoInicial", -1);
		}
		adapter = getOfertasAdapter(ofertas);
		if (posicaoInicial != -1) {
			adapter.selectedPosition = posicaoInicial;
			// Redraws the rows so they pick up the new selectedPosition.
			adapter.notifyDataSetChanged();
		}
		primeiraVezResume = true;
		listar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain the list view that getListView in onResume looks up.
		return inflater.inflate(R.layout.lista_ofertas_frag, container, false);
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		// position indexes adapter.items directly, so it must match the order of the rows on
		// screen.
		Offer2 oferta = (Offer2) adapter.offers.get(position);
		// Requires the host to be a ListarOfertasActivity, since its analytics and truncate
		// helpers are used below.
		ListarOfertasActivity activity = ((ListarOfertasActivity)mListener);

		Bundle paramsAnalytics = new Bundle();
		paramsAnalytics.putString("categoria", activity.truncate(activity.getString(R.string.ga_oferta)));
		// The analytics item name is the offer's truncated name.
		paramsAnalytics.putString("item_nome", activity.truncate(oferta.name));
		activity.analytics.logEvent(paramsAnalytics, "selecionar_item_na_lista");
		Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(GaleriaFotosOfertaActivity.class).getClass());
		intent.putExtra("oferta", oferta);
		// Tells the gallery screen it was opened from the offer list, alongside the offer itself.
		intent.putExtra("veioDaListaOfertas", true);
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
