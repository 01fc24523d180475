/*
 * Handles a store's contact buttons, each built with its own phone number. A click logs which app
 * is being opened along with the store name, then passes the number to the fragment to dial it or
 * to open WhatsApp with it. Code 0 selects the dialer and every other code selects WhatsApp.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Opens the store's phone number in the dialer (action 0) or in WhatsApp (any other action).
 */
public final class LojaContactClickListener implements View.OnClickListener {
    public final int action;
    public final LojaFragment fragment;
    /**
     * The number is captured at construction, so a store with several numbers needs one listener
     * per number.
     */
    public final String phoneNumber;

    public LojaContactClickListener(LojaFragment fragment, String phoneNumber, int action) {
        this.action = action;
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        String phoneNumber = this.phoneNumber;
        LojaFragment fragment = this.fragment;
        Bundle bundle;

        switch (action) {

            case 0:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_loja)));
                bundle.putString("item_nome", fragment.truncarFirebase(fragment.loja.name));
                // The two branches differ only in the aplicativo value logged and in the fragment
                // method called.
                bundle.putString("aplicativo", fragment.truncarFirebase(fragment.getString(R.string.ga_telefone)));
                fragment.getmFirebaseAnalytics().logEvent("abrir_aplicativo", bundle);
                fragment.ligarParaNumero(phoneNumber);
                return;

            default:

                bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_loja)));
                bundle.putString("item_nome", fragment.truncarFirebase(fragment.loja.name));
                bundle.putString("aplicativo", fragment.truncarFirebase(fragment.getString(R.string.ga_whatsapp)));
                fragment.getmFirebaseAnalytics().logEvent("abrir_aplicativo", bundle);
                fragment.abrirWhatsApp(phoneNumber);
                return;

        }
    }
}
