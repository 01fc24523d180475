/*
 * Runs one of six UI steps chosen by action, casting holder to the type that step needs. The steps
 * process search results on DestaquesActivity, focus its search view with the keyboard, start a
 * coupon search, load the next coupon page, select a tab on NotaActivity, or start the
 * related-coupons request on VerCupomFragment. A holder of the wrong type throws
 * ClassCastException.
 */
package app.ui2;

import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.NotaActivity;
import br.com.ralratro.mobitsplaza.VerCupomFragment;

public final class DeferredActionRunnable implements Runnable {
    public final int action;
    public final Object holder;

    public DeferredActionRunnable(int action, Object holder) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Object activity;
        int action = this.action;
        Object holder = this.holder;
        switch (action) {
            case 0:
                ListenerHolder listenerHolder = (ListenerHolder) holder;
                Object destaques = listenerHolder.destaques;
                activity = ((DestaquesHolder) destaques).target;
                // With a null progressoPesquisa the results are not processed and the runnable
                // does nothing.
                if (((DestaquesActivity) activity).progressoPesquisa != null) {
                    DestaquesActivity.processarResultados((DestaquesActivity) activity);
                    return;
                }
                return;
            case 1:
                ((DestaquesActivity) holder).searchView.requestFocus();
                ((InputMethodManager) ((DestaquesActivity) holder).getSystemService("input_method")).showSoftInput(((DestaquesActivity) holder).searchView, 0);
                return;
            case 2:
                ((ListarCuponsActivity) ((androidx.recyclerview.widget.MultiRoleListener) holder).target).searchCoupons();
                return;
            case 3:
                // An empty searchQuery loads couponPage and any other query loads searchPage, so
                // list paging and search paging each resume from their own page value.
                if (((ListarCuponsScrollListener) holder).activity.searchQuery.equals("")) {
                    ((ListarCuponsScrollListener) holder).activity.loadCouponsPage(((ListarCuponsScrollListener) holder).activity.couponPage);
                    return;
                } else {
                    ((ListarCuponsScrollListener) holder).activity.loadCouponsPage(((ListarCuponsScrollListener) holder).activity.searchPage);
                    return;
                }
            case 4:
                ((NotaActivity) holder).tabLayout.getTabAt(((NotaActivity) holder).posicao).select();
                return;
            default:
                // The related-coupons request runs only once it has been created; a null value is
                // skipped.
                if (((VerCupomFragment) holder).conexaoCuponsRelacionados != null) {
                    ((VerCupomFragment) holder).conexaoCuponsRelacionados.execute();
                    return;
                }
                return;
        }
    }
}
