/*
 * Keeps a ProgramaDeFidelidadeActivity's ViewPager in step with its TabLayout. Selecting a tab
 * moves the pager to the same index. Unless the tab is untagged or tagged MEUS_DADOS, the
 * selection also notifies the adapter that the item at that position changed.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;

import com.google.android.material.tabs.TabLayout;

public final class ProgramaTabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final ProgramaDeFidelidadeActivity activity;
    public final ListPagerAdapter pagerAdapter;

    public ProgramaTabSelectedListener(ProgramaDeFidelidadeActivity activity, ListPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        Object t = tab.getTag();
        // The null check comes first, so untagged tabs are skipped as well, and equals is never
        // called on null.
        if (t != null && !t.equals("MEUS_DADOS")) {
            int position = tab.getPosition();
            pagerAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
