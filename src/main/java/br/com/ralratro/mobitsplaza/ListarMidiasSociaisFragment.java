/*
 * Shows the network list received from its activity and turns a tap into opening that network. The
 * host must implement MidiaSocialListener, and on click it is cast to ListarMidiasSociaisActivity.
 * The tapped item is identified by comparing its text, ignoring case, with the four network name
 * resources. Facebook, Twitter and Instagram call the activity's open methods, while Pinterest
 * opens pinterest_url in a custom tab through the activity's IntentLauncher.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.utils.IntentLauncher;

import app.ui2.MidiaSocialListener;
import app.ui2.PairParcelable;

import app.adapter.SocialListAdapter;

public class ListarMidiasSociaisFragment extends RalratroPlazaListFragment {

    /**
     * Holds the host context; it is cast to ListarMidiasSociaisActivity on click, so the host must
     * be that activity.
     */
    private MidiaSocialListener mListener;
    private SocialListAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mListener = (MidiaSocialListener) context;
        } catch (ClassCastException e) {
            // Rethrows with the host's description so a wrongly hosted fragment fails on attach
            // rather than on the first tap.
            throw new ClassCastException(context.toString() + " must implement OnMidiaSocialSelecionadaListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<PairParcelable> midias = null;

        Bundle args = getArguments();

        if (args != null) {
            midias = args.getParcelableArrayList("midias_sociais");
        }

        // Without arguments, the adapter is built with a null list.
        adapter = new SocialListAdapter(getActivity(), midias);

        listar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lista_midias_sociais_frag, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The position indexes the adapter directly; an item whose text matches none of the four
        // names does nothing.
        PairParcelable selecionado = (PairParcelable) adapter.getItem(position);
        ListarMidiasSociaisActivity activity = (ListarMidiasSociaisActivity) mListener;

        // the selected network is identified by its display name
        if (selecionado.text.equalsIgnoreCase(activity.getResources().getString(R.string.social_facebook))) {
            activity.openFacebook();
        } else if (selecionado.text.equalsIgnoreCase(activity.getResources().getString(R.string.social_twitter))) {
            activity.openTwitter();
        } else if (selecionado.text.equalsIgnoreCase(activity.getResources().getString(R.string.social_instagram))) {
            activity.openInstagram();
        } else if (selecionado.text.equalsIgnoreCase(activity.getResources().getString(R.string.social_pinterest))) {
            // The URL string is read through the launcher's own activity resources before it is
            // opened in a custom tab.
            IntentLauncher linkHelper = activity.helper;
            linkHelper.openInCustomTab(linkHelper.activity.getResources().getString(R.string.pinterest_url));
        }
    }

    private void listar() {
        setListAdapter(adapter);
    }

}
