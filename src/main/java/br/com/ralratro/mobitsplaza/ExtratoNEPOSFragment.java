/*
 * Lists the receipts passed in by ExtratoNEPOSActivity and opens a receipt screen when one is
 * tapped. onCreate reads the "extrato" list and an optional "posicaoInicial" from the arguments,
 * builds the StatementListAdapter and attaches it. onResume turns on single choice and scrolls to
 * the initial position once. The host must implement ListaExtratoListener, and the click handler
 * also casts it to ExtratoNEPOSActivity to reach its analytics.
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

import app.adapter.StatementListAdapter;
import app.mall.model.Receipt;
import app.ui2.ListaExtratoListener;

import java.util.ArrayList;

public class ExtratoNEPOSFragment extends RalratroPlazaListFragment
{

	/**
	 * Host activity, assigned in onAttach; construction fails with ClassCastException if the host
	 * does not implement the interface.
	 */
	private ListaExtratoListener mListener;

	private StatementListAdapter adapter;
	private int posicaoInicial;
	/**
	 * True from onCreate until the first onResume, so the scroll to posicaoInicial happens only
	 * once per fragment instance.
	 */
	private boolean primeiraVezResume;

	/**
	 * Adapter factory, called once from onCreate with the list taken from the arguments, which may
	 * be null.
	 */
	public StatementListAdapter getExtratoAdapter(ArrayList<Receipt> recibos){
		return new StatementListAdapter(getActivity(), recibos);
	}

	public void listar()
	{
		setListAdapter(adapter);
	}

	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);

		try
		{
			mListener = (ListaExtratoListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement OnFilmeSelecionadoListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ArrayList<Receipt> lista = null;
		Bundle args = getArguments();
		if (args != null)
		{
			lista = args.getParcelableArrayList("extrato");
			// A missing key gives -1, meaning no preselection. With no arguments at all the field
			// keeps its default of 0, so position 0 is selected.
			posicaoInicial = args.getInt("posicaoInicial", -1);
		}

		adapter = getExtratoAdapter(lista);

		if(posicaoInicial != -1)
		{
			adapter.selectedPosition = posicaoInicial;
			adapter.notifyDataSetChanged();
		}

		primeiraVezResume = true;

		listar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View layoutFragment = inflater.inflate(R.layout.extrato_frag, container, false);
		ListView lista = (ListView) layoutFragment.findViewById(android.R.id.list);
		lista.setScrollingCacheEnabled(false);

		return layoutFragment;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);

		// The position indexes adapter.items directly, so the rows map one to one onto the list
		// passed in.
		Receipt recibo = (Receipt) adapter.items.get(position);

		ExtratoNEPOSActivity activity = (ExtratoNEPOSActivity) mListener;

		Bundle params = new Bundle();
		params.putString("categoria", activity.truncate(activity.getString(R.string.ga_estacionamento)));
		activity.analytics.logEvent(params, "selecionar_item_na_lista");

		// The class started is the runtime class of the instance that screenRegistry resolves for
		// ReciboNEPOSActivity.
		Intent intent = new Intent(activity.getApplicationContext(),
				RalratroPlazaApplication.screenRegistry.resolve(ReciboNEPOSActivity.class).getClass());
		intent.putExtra("recibo", recibo);
		activity.startActivity(intent);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Single choice is set on every resume, but the selection jump is guarded by
		// primeiraVezResume.
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		if(primeiraVezResume)
		{
			if(posicaoInicial != -1)
			{
				setSelection(posicaoInicial);
			}

			primeiraVezResume = false;
		}
	}

}
