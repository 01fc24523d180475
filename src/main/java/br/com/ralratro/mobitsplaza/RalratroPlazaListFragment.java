package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.ListFragment;

import app.utils.IntentLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * List-fragment counterpart of RalratroPlazaFragment with the same analytics and truncation helpers.
 */
public class RalratroPlazaListFragment extends ListFragment {

    FirebaseAnalytics mFirebaseAnalytics;

    private IntentLauncher metodosCompartilhados;

    public FirebaseAnalytics getmFirebaseAnalytics(){
        return mFirebaseAnalytics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getActivity() is used without a null check, unlike RalratroPlazaFragment.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        metodosCompartilhados = new IntentLauncher(getActivity());
    }

    public void irParaInicio(Context context) {

        IntentLauncher.openHighlights(context);
    }

    public String truncarFirebase(String parametro){

        // Same 100-char cap as RalratroPlazaFragment.truncarFirebase.
        return parametro == null ? null : parametro.substring(0, parametro.length() < 100 ? parametro.length() : 100);
    }
}
