/*
 * Runs a search in DestaquesActivity when Enter is pressed in its search field. It hides the
 * keyboard, skips repeats of the current term, cancels any running search request and starts a new
 * one with the session token.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.request.BaseRequest;
import app.request.SearchRequest;
import sessao.SessaoUtil;

import br.com.ralratro.mobitsplaza.DestaquesActivity;

public final class DestaquesSearchKeyListener implements View.OnKeyListener {
    public final DestaquesActivity field;

    public DestaquesSearchKeyListener(DestaquesActivity destaquesActivity) {
        this.field = destaquesActivity;
    }

    @Override
    public final boolean onKey(View view, int n, KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER and action 1 is ACTION_UP, so the search runs once on key
        // release and not on key down.
        if (n == 66) {
            if (event.getAction() == 1) {
                DestaquesActivity activity = this.field;
                ((InputMethodManager) activity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
                // buscaAnterior holds the typed text and termoBusca the last searched term; a
                // case-insensitive match means the results already shown are current.
                if (activity.buscaAnterior.equalsIgnoreCase(activity.termoBusca)) {
                    return true;
                }
                activity.termoBusca = activity.buscaAnterior;
                DestaquesActivity.limparBusca(activity);
                BaseRequest tarefaAnterior = activity.tarefaBusca;
                // The earlier request is cancelled before tarefaBusca is replaced, so an older
                // search does not keep running beside the new one.
                if (tarefaAnterior != null) {
                    tarefaAnterior.cancel();
                }
                (activity.tarefaBusca = new SearchRequest(activity, activity.termoBusca, SessaoUtil.getSessionToken(activity))).execute();
            }
            // Enter is consumed for both down and up events; every other key returns false so the
            // view handles it normally.
            return true;
        }
        return false;
    }
}
