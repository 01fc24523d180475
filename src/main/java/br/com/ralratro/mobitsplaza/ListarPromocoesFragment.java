/*
 * Lists the promotions passed in through the "promocoes" argument and opens the right screen for
 * the tapped one. onCreate builds the adapter, applies an optional "posicaoInicial" and sets the
 * adapter on the list; onResume turns on single choice and scrolls to that row once. For an
 * EasyPromo promotion, a click builds an EasyPromo intent from the stored client's cpf and the
 * session, started with request code 1 so ListarPromocoesActivity reloads when it returns. Other
 * promotions, and EasyPromo ones whose intent cannot be built, open PromocaoActivity.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import easypromo.EasyPromoIntentBuilder;

import sessao.SessaoUtil;

import app.mall.model.Promotion;

import ui.PromocaoSelecionadaListener;

import app.adapter.PromocaoAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragmento para exibir a lista de promoções. 
 * O fragmento é inserido na tela apenas quando a lista _não_ estiver vazia.
 *
 */
public class ListarPromocoesFragment extends RalratroPlazaListFragment {
	/**
	 * Stays true until the first onResume, so the initial scroll does not repeat on later resumes.
	 */
	private boolean primeiraVezResume;

	/**
	 * Listener para informar a atividade que um item foi selecionado
	 */
	private PromocaoSelecionadaListener mListener;
	private PromocaoAdapter adapter;
	/**
	 * Row to highlight and scroll to, with -1 meaning none.
	 */
	private int posicaoInicial;
	/**
	 * Factory que retorna o PromocaoAdapter para um ArrayList de Promoção
	 * @param promocoes ArrayList de Promoção
	 * @return PromocaoAdapter
	 */
	public PromocaoAdapter getPromocoesAdapter(ArrayList<Promotion> promocoes) {
		return new PromocaoAdapter(getActivity(), promocoes);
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
			// Fails on attach when the host does not implement the listener.
			mListener = (PromocaoSelecionadaListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement OnPromocaoSelecionadaListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ArrayList<Promotion> promocoes = null;
		Bundle extras = getArguments();
		if (extras != null) {
			// With no arguments this is skipped, so posicaoInicial stays 0 and row 0 is marked
			// selected.
			promocoes = extras.getParcelableArrayList("promocoes");
			 posicaoInicial = extras.getInt("posicaoInicial", -1);
		}
		
		adapter = getPromocoesAdapter(promocoes);
		if (posicaoInicial != -1) {
			adapter.selectedPosition = posicaoInicial;
			adapter.notifyDataSetChanged();
		}
		primeiraVezResume = true;
		listar();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// inicializa lista
		View layout = inflater.inflate(R.layout.lista_promocoes_frag, container, false);
		ListView lista = (ListView)layout.findViewById(android.R.id.list);
		// Looks up the list by android.R.id.list, so the layout must use that id on a ListView.
		lista.setScrollingCacheEnabled(false);
		return layout;
	}
	
	
	@Override
	public void onListItemClick(ListView listView, View view, int position, long id) {
		super.onListItemClick(listView, view, position, id);
		// Unlike the other lists, the item comes from adapter.getItem.
		Promotion promocao = (Promotion)adapter.getItem(position);
		// Requires the host to be ListarPromocoesActivity, since its analytics, truncate and
		// startActivityForResult are used.
		ListarPromocoesActivity activity = ((ListarPromocoesActivity)mListener); 

		Bundle paramsAnalytics = new Bundle();
		paramsAnalytics.putString("categoria", activity.truncate(activity.getString(R.string.ga_promocao)));
		// The analytics item name is the promotion id turned into text, not a title.
		paramsAnalytics.putString("item_nome", activity.truncate(String.valueOf(promocao.promoId)));
		activity.analytics.logEvent(paramsAnalytics, "selecionar_item_na_lista");

		if (promocao.easyPromo) {
			SharedPreferences preferences = ((ListarPromocoesActivity)mListener).getSharedPreferences("cliente", Context.MODE_PRIVATE);
			
			// Obtem o cliente atual da sessao
			JSONObject cliente = null;
			try {
				cliente = new JSONObject(preferences.getString("cliente_objeto", ""));
			} catch (JSONException e) {
				// If the stored client text does not parse, an empty object is used, so the cpf
				// lookup below finds nothing.
				cliente = new JSONObject();
			}
			String session = SessaoUtil.getSessionToken(activity);
			String cpf = "";
			try {
				// cpf stays empty when the field is absent or JSON null; a JSONException is
				// ignored and also leaves it empty.
				if (!cliente.isNull("cpf")) {
					cpf = cliente.getString("cpf");
				}
			} catch (JSONException e) {
			}
			Intent intent = EasyPromoIntentBuilder.buildIntent(activity, promocao.easyPromoData, session, cpf);
			if (intent != null) {
				// Request code 1 makes ListarPromocoesActivity.onActivityResult reload the list
				// when the EasyPromo screen returns.
				activity.startActivityForResult(intent, 1);
			} else {
				// A null intent from the builder falls back to the plain promotion screen.
				intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass());
				intent.putExtra("promocao", promocao);
				activity.startActivity(intent);
			}
		} else {

			Intent intent = new Intent(activity.getApplicationContext(),
					RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass());
			intent.putExtra("promocao", promocao);
			activity.startActivity(intent);

		}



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
