/*
 * Reacts to the coupon list's search action view opening and closing. Expanding hides the refresh
 * item; collapsing shows it again, clears the query, reloads the coupons and restores the
 * categories header.
 */
package app.ui2;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class ListarCuponsMenuListener implements MenuItem.OnActionExpandListener {
    public final ListarCuponsActivity field;
    public final Menu menu;

    public ListarCuponsMenuListener(ListarCuponsActivity listarCuponsActivity, Menu menu) {
        this.field = listarCuponsActivity;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        this.menu.findItem(R.id.menu_bt_atualizar).setVisible(true);
        // The query is emptied before loadCoupons runs, and searchClosed is set afterwards.
        this.field.searchQuery = "";
        this.field.loadCoupons();
        this.field.searchClosed = true;
        // invalidateOptionsMenu makes Android rebuild the options menu, so the menu is prepared
        // again with searchClosed now true.
        this.field.invalidateOptionsMenu();
        this.field.categoriesHeader.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        this.menu.findItem(R.id.menu_bt_atualizar).setVisible(false);
        return true;
    }
}
