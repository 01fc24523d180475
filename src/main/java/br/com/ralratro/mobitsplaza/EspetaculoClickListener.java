/*
 * Click handler for the show screen that logs an "abrir_navegador" analytics event and then acts
 * according to the action code given at construction. Action 0 adds the ticket URL to the event
 * and opens that URL in a custom tab. Any other value shows a toast with the
 * url_ingresso_teatro_ponto_com string instead. Both branches cast the fragment's mListener to
 * EspetaculoActivity, so the fragment must be hosted by that activity.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import ui.EspetaculoListener;

public final class EspetaculoClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 opens the ticket URL, and every other value shows the
     * toast.
     */
    public final int action;
    public final EspetaculoFragment fragment;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EspetaculoFragment fragment = this.fragment;
        switch(action) {
            case 0:
                {
                    EspetaculoListener listener = fragment.mListener;
                    String url = fragment.espetaculo.urlIngresso;
                    // Throws ClassCastException if the fragment's listener is not an
                    // EspetaculoActivity.
                    EspetaculoActivity activity = (EspetaculoActivity)listener;
                    Bundle bundle0 = new Bundle();
                    bundle0.putString("categoria", activity.truncate(activity.getString(R.string.ga_espetaculo)));
                    bundle0.putString("url", activity.truncate(url));
                    // mini_browser is always recorded as ga_sucesso_nao here, and every value
                    // passes through the activity's truncate before logging.
                    bundle0.putString("mini_browser", activity.truncate(activity.getString(R.string.ga_sucesso_nao)));
                    bundle0.putString("item_nome", activity.truncate(activity.espetaculo.nome));
                    // The event is logged before the custom tab is opened.
                    activity.analytics.logEvent(bundle0, "abrir_navegador");
                    activity.helper.openInCustomTab(url);
                    return;
                }
            default:
                {
                    EspetaculoActivity activity1 = (EspetaculoActivity)fragment.mListener;
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("categoria", activity1.truncate(activity1.getString(R.string.ga_espetaculo)));
                    bundle1.putString("mini_browser", activity1.truncate(activity1.getString(R.string.ga_sucesso_nao)));
                    bundle1.putString("item_nome", activity1.truncate(activity1.espetaculo.nome));
                    activity1.analytics.logEvent(bundle1, "abrir_navegador");
                    // This branch logs no url key, because the toast replaces opening the ticket
                    // page.
                    activity1.showToast(activity1.getResources().getString(R.string.url_ingresso_teatro_ponto_com));
                    return;
                }
        }
    }

    public EspetaculoClickListener(EspetaculoFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }
}
