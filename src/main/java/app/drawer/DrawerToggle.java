package app.drawer;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * The toolbar's drawer toggle of a DrawerDelegate: opening or closing the drawer also rebuilds the
 * options menu, so its buttons follow the drawer state.
 */
public final class DrawerToggle extends ActionBarDrawerToggle {

    public final DrawerDelegate delegate;
    public final DrawerLayout drawerLayout;

    public DrawerToggle(DrawerDelegate delegate, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.menu_lateral_abrir, R.string.menu_lateral_fechar);
        this.delegate = delegate;
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        delegate.activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        delegate.activity.invalidateOptionsMenu();
    }
}
