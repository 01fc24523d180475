/*
 * Endless-scroll trigger for the coupon list. onScroll records the visible window in the activity,
 * and onScrollStateChanged uses it to ask for the next page of plain coupons or of search results
 * when the user drags at the bottom. It then increments the page counter, adds the loading footer
 * once, and posts a deferred action to the main thread 500 ms later.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;

import br.com.ralratro.mobitsplaza.ListarCuponsActivity;

public final class ListarCuponsScrollListener implements AbsListView.OnScrollListener {
    public final ListarCuponsActivity activity;

    public ListarCuponsScrollListener(ListarCuponsActivity listarCuponsActivity) {
        this.activity = listarCuponsActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListarCuponsActivity listarCuponsActivity = this.activity;
        // pageSize receives the first visible index, maxPages the visible count and loadedPages
        // the total count.
        listarCuponsActivity.pageSize = firstVisibleItem;
        listarCuponsActivity.maxPages = visibleItemCount;
        listarCuponsActivity.loadedPages = totalItemCount;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ListarCuponsActivity listarCuponsActivity = this.activity;

        // Fires when the last row is visible, the user is touch-scrolling (state 1) and the list
        // is not at its top. For example, first index 10 plus 5 visible equals a total of 15. A
        // list that fits on the screen has first index 0, so it never fires.
        if (listarCuponsActivity.pageSize + listarCuponsActivity.maxPages == listarCuponsActivity.loadedPages && scrollState == 1 && listarCuponsActivity.pageSize != 0) {

            // An empty query pages the plain coupon list; a non-empty query pages search results
            // only while hasMoreSearchPages is true.
            if (listarCuponsActivity.searchQuery.equals("") && listarCuponsActivity.hasMoreCouponPages) {
                listarCuponsActivity.couponPage++;

                // The footer is added only when none is present, so repeated triggers do not stack
                // it.
                if (listarCuponsActivity.couponList.getFooterViewsCount() == 0) {
                    listarCuponsActivity.couponList.addFooterView(listarCuponsActivity.footerView);
                }
            } else if (listarCuponsActivity.searchQuery.equals("") || !listarCuponsActivity.hasMoreSearchPages) {
                return;
            } else {
                listarCuponsActivity.searchPage++;

                if (listarCuponsActivity.couponList.getFooterViewsCount() == 0) {
                    listarCuponsActivity.couponList.addFooterView(listarCuponsActivity.footerView);
                }
            }

            // The deferred action is posted only after a page counter has been advanced.
            new Handler(Looper.getMainLooper()).postDelayed(new DeferredActionRunnable(3, this), 500);
        }
    }
}
