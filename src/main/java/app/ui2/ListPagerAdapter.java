package app.ui2;

import java.util.ArrayList;

import pager.BasePageAdapter;

/**
 * A page adapter whose page count is the size of items; the list is shared, so changing it changes
 * the count.
 */
public final class ListPagerAdapter extends BasePageAdapter {

    public final ArrayList items;

    public ListPagerAdapter(androidx.fragment.app.g1_2 fragmentManager, androidx.lifecycle.p_2 lifecycle, ArrayList items) {
        super(fragmentManager, lifecycle);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
