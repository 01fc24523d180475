/*
 * Opens and closes the drawer through an options-menu button instead of the toolbar indicator,
 * which the parent's setUp switches off for this class.
 */
package app.drawer;

import android.view.Menu;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class DrawerWithMenuButtonDelegate extends DrawerDelegate
{

    public DrawerWithMenuButtonDelegate(app.ui2.BaseActivity activity)
    {
        super(activity);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        // The button is inflated only while the toggle indicator is off, so the two never appear
        // together.
        if (!drawerToggle.isDrawerIndicatorEnabled()) {
            activity.getMenuInflater().inflate(R.menu.menu_bt_menu_lateral, menu);
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // A click on this item calls c or r on the drawer, chosen by DrawerLayout.n, and is always
        // consumed. Other items go to the base handler.
        if (item.getItemId() == R.id.menu_bt_menu_lateral) {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView, true);
            } else {
                drawerLayout.openDrawer(navigationView);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
