/*
 * Stand-in for a selection listener as MenuNavigationHandler implements it: an item selected.
 */
package selection;

public interface SelectionCallback {
    void onSelected(int index);
}
