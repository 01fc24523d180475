/*
 * Responds to the search action item of DestaquesActivity expanding and collapsing. Collapse wipes
 * the query and both stored search terms, hides the search panel and closes the keyboard. Expand
 * shows the panel and its notice and schedules a deferred action half a second later. Both
 * callbacks return true so the item is allowed to change state.
 */
package app.ui2;

import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import br.com.ralratro.mobitsplaza.DestaquesActivity;

public final class DestaquesSearchListener implements MenuItem.OnActionExpandListener {
    public final DestaquesActivity activity;

    public DestaquesSearchListener(DestaquesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {

        DestaquesActivity activity = this.activity;

        SearchView searchView = activity.searchView;
        Object systemService;

        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(br.com.ralratro.mobitsplaza.shoppingmueller.R.id.search_src_text);
        searchAutoComplete.setText("");
        // With the text now empty, this puts the cursor at position 0.
        searchAutoComplete.setSelection(searchAutoComplete.length());
        searchView.setQuery("", false);
        // Both stored terms are reset so no earlier search term remains after collapse.
        activity.termoBusca = "";
        activity.buscaAnterior = "";
        activity.layoutPesquisa.setVisibility(View.GONE);

        // input_method is the framework's name for the input method service, used to hide the
        // keyboard.
        systemService = activity.getSystemService("input_method");
        ((InputMethodManager) systemService).hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {

        DestaquesActivity activity = this.activity;

        SearchView searchView = activity.searchView;

        // The deferred action runs on the SearchView's thread 500 ms after expansion, while the
        // panel is shown at once.
        searchView.postDelayed(new DeferredActionRunnable(1, activity), 500);

        activity.layoutPesquisa.setVisibility(View.VISIBLE);
        activity.avisoPesquisa.setVisibility(View.VISIBLE);

        return true;

    }
}
