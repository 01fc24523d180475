/*
 * Stand-in for AppCompat's cascading-menu hover runnable (package-private): after the hover
 * delay, performs the hovered item in its menu.
 */
package menuview;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public class HoverRunnable implements Runnable {
    private final CascadingMenuInfo next;
    private final MenuItem item;
    private final MenuBuilder menu;

    public HoverRunnable(Object owner, CascadingMenuInfo next, MenuItem item, MenuBuilder menu, int kind) {
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
