/*
 * Displays the coupon list passed in by its host activity and opens a coupon's detail screen when
 * one is tapped. onCreate reads "secoesCupons", an optional already-issued "cupomEmitido" and a
 * starting position from the arguments, builds a CouponListAdapter and sets it as the list
 * adapter. The host must implement Marker, and on click it is cast to ListarMeusCuponsActivity to
 * log analytics and to start CupomActivity with request code 1, so the result reaches that
 * activity's onActivityResult. The first onResume scrolls to the starting position.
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

import app.mall.model.Coupon;

import java.util.ArrayList;

import app.utils.CouponListState;

import app.ui2.Marker;

import app.adapter.CouponListAdapter;

public class ListarMeusCuponsFragment extends RalratroPlazaListFragment {

    /**
     * Set in onAttach from the host context; clicks cast it to ListarMeusCuponsActivity, so the
     * host must be that activity, not just any Marker.
     */
    private Marker listener;
    private CouponListAdapter adapter;
    private boolean primeiraVezResume;
    private int posicaoInicial;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Marker) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnCupomSelecionadoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<CouponListState> cupons = null;

        Coupon cupom = null;

        Bundle args = getArguments();

        if (args != null) {
            // Without arguments, the adapter gets a null list and no selected coupon.
            cupons = args.getParcelableArrayList("secoesCupons");
            cupom = args.getParcelable("cupomEmitido");

            // Defaults to 0, so the first resume selects row 0 unless the caller passes -1 to skip
            // selection.
            posicaoInicial = args.getInt("posicaoInicial", 0);
        }

        adapter = getCuponsAdapter(cupons);
        if(cupom != null) {
            // The adapter's selected coupon is set and the rows are redrawn so that the issued
            // coupon shows as selected.
            adapter.selected = cupom;
            adapter.notifyDataSetChanged();
        }

        // Makes the starting selection apply once, on the first resume only, and not on later
        // returns to this screen.
        primeiraVezResume = true;
        listar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lista_meus_cupons_frag, container, false);

        ListView lista = (ListView) v.findViewById(android.R.id.list);
        // android.R.id.list is the id that ListFragment uses for its list.
        lista.setScrollingCacheEnabled(false);

        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The position indexes the adapter directly, and every item is expected to be a Coupon.
        Coupon selecionado = (Coupon) adapter.getItem(position);
        ListarMeusCuponsActivity activity = (ListarMeusCuponsActivity) listener;

        Bundle bundle = new Bundle();
        bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_meus_cupons)));
        bundle.putString("item_id", activity.truncate(String.valueOf(selecionado.offer.id)));
        bundle.putString("item_nome", activity.truncate(selecionado.offer.description));
        activity.analytics.logEvent(bundle, "selecionar_item_na_lista");

        Intent intent = new Intent(activity.getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(CupomActivity.class).getClass());
        // Sent under "cupomEmitido", the same key this fragment reads as its selected coupon.
        intent.putExtra("cupomEmitido", selecionado);
        // Started from the activity, not the fragment, so the result goes to the activity's case
        // 1.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Single choice mode is reapplied on each resume.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        if (primeiraVezResume) {
                    // For example, posicaoInicial 3 selects row 3 on the first resume, while -1
                    // leaves the list at its top.
                    if (posicaoInicial != -1) {
                        setSelection(posicaoInicial);
                    }

            primeiraVezResume = false;
        }
    }

    public void listar() {
        setListAdapter(adapter);
    }

    public CouponListAdapter getCuponsAdapter(ArrayList<CouponListState> cupons) {
        // requireActivity throws if the fragment is not attached; it is called from onCreate,
        // after onAttach has run.
        return new CouponListAdapter(requireActivity(), cupons);
    }

}
