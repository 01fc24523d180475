/*
 * Shows a list of Offer coupons in a ListView. onCreate reads the coupons, the "veioDaLoja" flag
 * and an optional initial position from the arguments and builds a CouponAdapter. onCreateView
 * binds it via listar, and the first onResume scrolls to the initial position. listar is called
 * from both onCreate and onCreateView and binds only when both the ListView and the adapter exist.
 * The host context must implement OnCouponSelectedListener, or onAttach throws.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.adapter.CouponAdapter;
import app.mall.model.Offer;
import app.ui2.OnCouponSelectedListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

public class ListarCuponsFragment extends RalratroPlazaListFragment {

    protected CouponAdapter adapter;
    protected ListView lista;
    OnCouponSelectedListener listener;
    protected boolean veioDaLoja;
    /**
     * Passed to every adapter that getCuponsAdapter builds; false unless a subclass changes it.
     */
    protected boolean escondeLoja = false;
    /**
     * -1 when the argument is missing.
     */
    private int posicaoInicial;
    /**
     * Set only when arguments exist, so setSelection runs once, on the first resume after
     * creation.
     */
    private boolean primeiraVezResume;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lista_cupons_frag, container, false);

        ListView listView = view.findViewById(android.R.id.list);
        listView.setNestedScrollingEnabled(true);
        listView.setScrollingCacheEnabled(false);
        lista = listView;
        listar();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle;

        bundle = this.getArguments();

        if (bundle != null) {
            ArrayList<Offer> arrayList;
            arrayList = bundle.getParcelableArrayList("cupons");

            veioDaLoja = bundle.getBoolean("veioDaLoja");
            // Any value other than -1 becomes the adapter's selectedPosition.
            posicaoInicial = bundle.getInt("posicaoInicial", -1);

            adapter = getCuponsAdapter(arrayList);

            if (posicaoInicial != -1) {
                adapter.selectedPosition = posicaoInicial;
                adapter.notifyDataSetChanged();
            }

            primeiraVezResume = true;
            // On first creation lista is still null here, so this call binds nothing; the call in
            // onCreateView does the binding.
            listar();
        }

    }

    public CouponAdapter getCuponsAdapter(ArrayList<Offer> arrayList) {
        // Subclasses call this too, so every adapter gets the current veioDaLoja and escondeLoja
        // values.
        return new CouponAdapter(getActivity(), arrayList, veioDaLoja, escondeLoja);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Rethrows with a message that names the context, so a host that cannot receive coupon
            // selections fails at attach time.
            listener = (OnCouponSelectedListener) context;
        } catch (ClassCastException ex) {
            throw new ClassCastException(context.toString() + " must implement OnCupomSelecionadoListener");
        }
    }

    public void listar() {
        if (this.lista != null && this.adapter != null) {
            this.lista.setAdapter(this.adapter);
            // The item click listener is set again every time listar binds an adapter.
            this.lista.setOnItemClickListener(new ItemClickListener(1, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (primeiraVezResume) {
            // posicaoInicial can be -1 here when arguments existed without "posicaoInicial".
            setSelection(posicaoInicial);
            primeiraVezResume = false;
        }
    }

}
