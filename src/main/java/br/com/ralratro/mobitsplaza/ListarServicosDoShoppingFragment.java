/*
 * Shows a list of the mall's service contacts. onCreate takes the "servicosShopping" parcelable
 * list from the fragment arguments, wraps it in a ServicoExpandableAdapter and attaches it through
 * listar(). onCreateView inflates the layout that holds the list, and onResume switches the list
 * to single choice.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.adapter.ServicoExpandableAdapter;
import app.mall.model.ContactInfo;

import java.util.ArrayList;

public class ListarServicosDoShoppingFragment extends RalratroPlazaListFragment {
    private ServicoExpandableAdapter adapter;

    /**
     * Public and not final, so a subclass can override it to supply a different adapter; onCreate
     * calls it once to build the only adapter this fragment uses.
     */
    public ServicoExpandableAdapter getServicosShoppingAdapter(Context context,
                                                               ArrayList<ContactInfo> servicosShopping) {
        return new ServicoExpandableAdapter(context, servicosShopping);
    }

    public void listar() {
        setListAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays null when the fragment has no arguments, and the adapter is then built with a null
        // list.
        ArrayList<ContactInfo> serviconShopping = null;
        Bundle args = getArguments();
        if (args != null) {
            serviconShopping = args.getParcelableArrayList("servicosShopping");
        }

        adapter = getServicosShoppingAdapter(getActivity(), serviconShopping);

        listar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.servicos_shopping_frag, container, false);

        ((ListView) view.findViewById(android.R.id.list)).setScrollingCacheEnabled(false);

        return view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here rather than in onCreate because getListView needs the view that onCreateView
        // has created.
        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
