/*
 * Click handler for the three event-screen buttons, chosen by the action code given at
 * construction. Action 0 opens the event's site and logs "abrir_navegador". Action 1 logs
 * "abrir_aplicativo" and then adds the event to the calendar, or first asks for the calendar write
 * permission. Any other value calls the fragment's compartilhar. Analytics values pass through the
 * fragment's truncarFirebase.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import androidx.core.content.ContextCompat;

public final class EventoClickListener implements View.OnClickListener {
    /**
     * 0 means open the site, 1 means the calendar, and any other value means share.
     */
    public final int action;
    public final EventoFragment fragment;

    @Override
    public final void onClick(View view) {
        Bundle bundle;
        int i = this.action;
        EventoFragment eventoFragment = this.fragment;
        switch (i) {
            case 0:
                EventoFragment eventoFragment2 = eventoFragment;
                bundle = new Bundle();
                bundle.putString("categoria", eventoFragment2.truncarFirebase(eventoFragment2.getString(R.string.ga_evento)));
                bundle.putString("item_nome", eventoFragment2.truncarFirebase(eventoFragment2.evento.nome));
                // "browser".equals is false for a null tipo, so only the exact "browser" type uses
                // abrirUrlNavegador with ga_sucesso_nao; anything else, null included, uses
                // abrirUrl with ga_sucesso_sim.
                if ("browser".equals(eventoFragment2.evento.tipo)) {
                    eventoFragment2.abrirUrlNavegador(eventoFragment2.evento.site);
                    bundle.putString("mini_browser", eventoFragment2.truncarFirebase(eventoFragment2.getString(R.string.ga_sucesso_nao)));
                } else {
                    eventoFragment2.abrirUrl(eventoFragment2.evento.site);
                    bundle.putString("mini_browser", eventoFragment2.truncarFirebase(eventoFragment2.getString(R.string.ga_sucesso_sim)));
                }
                // Logged after the URL is opened, so the mini_browser value matches the branch
                // taken.
                eventoFragment2.getmFirebaseAnalytics().logEvent(bundle, "abrir_navegador");
                return;
            case 1:
                EventoFragment eventoFragment3 = eventoFragment;
                bundle = new Bundle();
                bundle.putString("categoria", eventoFragment3.truncarFirebase(eventoFragment3.getString(R.string.ga_evento)));
                bundle.putString("item_nome", eventoFragment3.truncarFirebase(eventoFragment3.evento.nome));
                bundle.putString("aplicativo", eventoFragment3.truncarFirebase(eventoFragment3.getString(R.string.ga_calendario)));
                // The calendar event is logged before the permission check, so it is recorded even
                // when the permission still has to be requested.
                eventoFragment3.getmFirebaseAnalytics().logEvent(bundle, "abrir_aplicativo");
                // Requires the fragment's listener to be an EventoActivity, otherwise the cast
                // throws.
                EventoActivity activity = (EventoActivity) eventoFragment3.listener;
                // Adding to the calendar needs the write permission
                if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CALENDAR") == 0) {
                    activity.addToCalendar();
                } else {
                    // 101 is the request code the activity's permission result callback receives;
                    // addToCalendar is not called on this path.
                    activity.requestPermissions(new String[]{"android.permission.WRITE_CALENDAR"}, 101);
                }
                return;
            default:
                eventoFragment.compartilhar();
                return;
        }
    }

    public EventoClickListener(EventoFragment eventoFragment, int i) {
        this.action = i;
        this.fragment = eventoFragment;
    }
}
