/*
 * Builds a fixed list of four social networks, each a display name with an icon, and hands it to
 * ListarMidiasSociaisFragment through its arguments. The fragment matches taps against the same
 * name strings and calls back into this activity to open the chosen network. The screen is tracked
 * for analytics on each resume.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.MidiaSocialListener;
import app.ui2.PairParcelable;

public class ListarMidiasSociaisActivity extends BaseActivity implements MidiaSocialListener {

    /**
     * The names stored here are the texts the fragment compares on click, so each entry must use
     * the same string resource that the comparison uses.
     */
    public ArrayList<PairParcelable> redesSociaisAtivas;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_midias_sociais);

        setupMenu();

        redesSociaisAtivas = new ArrayList<PairParcelable>();
        redesSociaisAtivas.add(new PairParcelable(getString(R.string.social_facebook), R.drawable.ico_facebook));

        redesSociaisAtivas.add(new PairParcelable(getString(R.string.social_twitter), R.drawable.ico_twitter));

        redesSociaisAtivas.add(new PairParcelable(getString(R.string.social_instagram), R.drawable.ico_instagram));
        redesSociaisAtivas.add(new PairParcelable(getString(R.string.social_pinterest), R.drawable.ico_pinterest));

        // The fragment is built directly and receives the list under "midias_sociais", the key it
        // reads in onCreate.
        ListarMidiasSociaisFragment frag = new ListarMidiasSociaisFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("midias_sociais", redesSociaisAtivas);
        frag.setArguments(args);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.midias_sociais_lista_frag, frag);
        // A plain commit is fine here because it runs in onCreate, before any state is saved.
        transaction.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The screen name is read through the application context and is sent on every resume.
        Analytics.trackScreen(this, getApplication().getString(R.string.ga_social));
    }

}
