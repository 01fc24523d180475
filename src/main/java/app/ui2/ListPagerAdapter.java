/*
 * ViewPager2 adapter over a caller-owned list of ready-made fragments: createFragment returns the
 * list element at the position instead of constructing one, and the item count follows the list's
 * current size.
 */
package app.ui2;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class ListPagerAdapter extends FragmentStateAdapter {

    public final ArrayList items;

    public ListPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList items) {
        super(fragmentManager, lifecycle);
        this.items = items;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Every list element must be a Fragment, or this cast throws ClassCastException.
        return (Fragment) items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
