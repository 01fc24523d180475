/*
 * Keeps the campaign carousel of ListarCuponsActivity at or before its last page; scroll state
 * changes are ignored.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.ListarCuponsActivity;

import androidx.viewpager.widget.ViewPager;

public final class ListarCuponsPageListener implements ViewPager.OnPageChangeListener {
    public final ListarCuponsActivity activity;

    public ListarCuponsPageListener(ListarCuponsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ListarCuponsActivity activity = this.activity;

        // Dragging past the last page, where position equals count minus one and the offset is
        // positive, sets the carousel back to that page on each scroll callback.
        if (position == activity.campaignAdapter.getCount() - 1 && positionOffsetPixels > 0) {
            activity.campaignCarousel.setCurrentItem(position);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        ListarCuponsActivity activity = this.activity;
        // With 5 campaigns the last index is 4, so selecting position 5 moves back to 4.
        if (position > activity.campaignAdapter.getCount()-1) {
            activity.campaignCarousel.setCurrentItem(position - 1);
        }
    }

}
