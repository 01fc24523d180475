/*
 * Stand-in for a navigation-bar item listener as MenuNavigationHandler implements it: an item
 * selected again, and the selection cleared.
 */
package navigation;

public interface NavigationListener {
    void onReselected(int index);

    void onReset();
}
