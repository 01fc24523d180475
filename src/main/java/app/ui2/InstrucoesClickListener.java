/*
 * Handles the InstrucoesActivity pager buttons: action 0 calls cancelar, and any other action
 * moves to the next page, calling concluir when that step goes past the last page.
 */
package app.ui2;

import android.view.View;

import br.com.ralratro.mobitsplaza.InstrucoesActivity;

public final class InstrucoesClickListener implements View.OnClickListener {
    public final InstrucoesActivity activity;
    public final int action;

    public InstrucoesClickListener(InstrucoesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InstrucoesActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.cancelar();
                return;
            default:
                int proximo = activity.viewPager.getCurrentItem() + 1;
                // Example: with 3 pages and item 2 shown, proximo is 3, equal to the count, so
                // concluir runs; setCurrentItem(3) is still called afterwards.
                if (proximo == activity.pagerAdapter.getCount()) {
                    activity.concluir();
                }
                activity.viewPager.setCurrentItem(proximo);
                return;
        }
    }
}
