/*
 * Routes the store screen's button taps to the LojaFragment, chosen by the action code given at
 * construction; codes 0 to 5 are handled explicitly and every other value runs the promotion
 * button. Only the website and e-mail buttons log an analytics event here, and the rest delegate
 * entirely to the fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Click listener for the store screen's buttons; the action code selects the button.
 */
public final class LojaActionClickListener implements View.OnClickListener {
    public final int action;
    public final LojaFragment fragment;

    /**
     * Takes the fragment first and the code second, the reverse of ActionClickListener's
     * constructor.
     */
    public LojaActionClickListener(LojaFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LojaFragment fragment = this.fragment;
        Bundle bundle;

        switch (action) {

            case 0:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_loja)));
                // The store name and its URL are logged before that same URL is opened in the
                // external browser.
                bundle.putString("item_nome", fragment.truncarFirebase(fragment.loja.name));
                bundle.putString("mini_browser", fragment.truncarFirebase(fragment.getString(R.string.ga_sucesso_nao)));
                bundle.putString("url", fragment.truncarFirebase(fragment.loja.url));
                fragment.getmFirebaseAnalytics().logEvent("abrir_navegador", bundle);
                fragment.abrirUrlNavegador(((LojaFragment) fragment).loja.url);
                return;

            case 1:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_loja)));
                bundle.putString("item_nome", fragment.truncarFirebase(fragment.loja.name));
                bundle.putString("aplicativo", fragment.truncarFirebase(fragment.getString(R.string.ga_email)));
                fragment.getmFirebaseAnalytics().logEvent("abrir_aplicativo", bundle);
                // Starts an e-mail to the store's address with an empty subject and body.
                fragment.enviarEmail(fragment.loja.email, "", "");
                return;

            case 2:

                fragment.irParaCupons();
                return;

            case 3:

                fragment.toggleFavorito();
                return;

            case 4:

                fragment.irParaPlanta();
                return;

            case 5:

                fragment.irParaVitrine();
                return;

            default:

                fragment.clickBtPromo();
                return;

        }
    }
}
