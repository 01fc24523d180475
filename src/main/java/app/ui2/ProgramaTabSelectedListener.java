package app.ui2;

import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;

import tabs.PageTab;
import tabs.TabListener;

/**
 * Keeps the pager in step with the selected tab.
 */
public final class ProgramaTabSelectedListener implements TabListener {

    public final ProgramaDeFidelidadeActivity activity;
    public final ListPagerAdapter pagerAdapter;

    public ProgramaTabSelectedListener(ProgramaDeFidelidadeActivity activity, ListPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onSelected(PageTab tab) {
        activity.viewPager.setCurrentItem(tab.position);
        Object t = tab.tag;
        // Only tabs with a tag other than MEUS_DADOS trigger a refresh of their page; untagged
        // tabs only switch page.
        if (t != null && !t.equals("MEUS_DADOS")) {
            int position = tab.position;
            pagerAdapter.itemObservers.notifyChanged(position);
        }
    }

    @Override
    public final void onUnselected() {
    }

    @Override
    public final void onReselected() {
    }
}
