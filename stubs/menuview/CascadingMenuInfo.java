/*
 * Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (package-private): a showing menu.
 */
package menuview;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {
    public MenuBuilder menu;
}
