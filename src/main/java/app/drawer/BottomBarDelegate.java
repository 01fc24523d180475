/*
 * Sets up the toolbar and bottom bar of a screen and keeps the bar's checked item matched to that
 * screen. Both views are found by resource name when setUp runs. The toolbar becomes the support
 * action bar before the base delegate's own setUp runs. Taps on the bar go to a
 * MenuNavigationHandler. refresh can be called again later: it recomputes selectedIndex from the
 * activity's class, and it does nothing when the layout has no bottom bar.
 */
package app.drawer;

import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.menu.MenuNavigationHandler;
import app.ui2.BaseActivity;
import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.MenuActivity;
import delegate.ActivityDelegate;

/**
 * Bottom-bar navigation: installs the toolbar, marks the bar's item of the current screen and
 * hands item taps to MenuNavigationHandler (mode 0), which opens the item's screen.
 */
public final class BottomBarDelegate extends ActivityDelegate {

    public BottomNavigationView navigationView;

    /** Index in the bar's menu of the current screen's item; -1 when the screen has none. */
    public int selectedIndex = -1;

    public BottomBarDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void setUp() {
        // The id is found by name at run time. When the layout has no view named "toolbar", no
        // view matches, toolbar is null and the action bar is left as it was.
        Toolbar toolbar = activity.findViewById(activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName()));
        if (toolbar != null) {
            activity.setSupportActionBar(toolbar);
        }
        super.setUp();
        navigationView = activity.findViewById(activity.getResources().getIdentifier("bottom_navigation", "id", activity.getPackageName()));
        // Screens without a bottom bar stop here. navigationView stays null, so refresh returns at
        // once and no listener is set.
        if (navigationView == null) {
            return;
        }
        refresh();
        final MenuNavigationHandler handler = new MenuNavigationHandler(0, this);
        // BottomNavigationView shows the tapped item as selected only when the listener returns
        // true. Because the handler's result is negated, an item the handler reports as handled
        // does not become checked here.
        navigationView.setOnItemSelectedListener(item -> !handler.onMenuItemSelected(null, item));
    }

    @Override
    public void refresh() {
        if (navigationView == null) {
            return;
        }
        String name = activity instanceof MenuActivity ? "menu_menu"
                : activity instanceof DestaquesActivity ? "menu_destaques" : null;
        // itemId is 0 for any screen other than the two named ones, and also when the resource
        // name does not exist in the package.
        int itemId = name == null ? 0 : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        Menu menu = navigationView.getMenu();
        // Reset before the scan so that a screen with no matching item ends at -1. If several
        // items share the id, the last one wins.
        selectedIndex = -1;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == itemId) {
                selectedIndex = i;
                menu.getItem(i).setChecked(true);
            }
        }
    }
}
