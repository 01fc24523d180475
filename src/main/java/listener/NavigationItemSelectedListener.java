package listener;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationView;

import app.drawer.DrawerDelegate;
import app.push.NetworkMonitor;

/**
 * Item taps of the side drawer (mode 20): handed to the drawer navigation of NetworkMonitor, which
 * closes the drawer and opens the item's screen.
 */
public final class NavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

    public final int mode;
    public final DrawerDelegate delegate;

    public NavigationItemSelectedListener(int mode, DrawerDelegate delegate) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return new NetworkMonitor(delegate).onNavigationItemSelected(null, item);
    }
}
