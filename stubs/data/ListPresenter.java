/*
 * Stand-in for the presenter of the area-list framework behind BPSListActivity (an outside list
 * framework that is not served). It holds the adapter it is given; with no framework there are no
 * areas to load.
 */
package data;

import adapter.AreaAdapter;

public class ListPresenter {

    public AreaAdapter adapter;
    public Object list;

    public void loadItems() {
    }

    public void bindAdapter(AreaAdapter adapter, Object list) {
        this.adapter = adapter;
        this.list = list;
    }
}
