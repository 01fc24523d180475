package delegate;

import android.view.Menu;
import android.view.MenuItem;

import app.ui2.BaseActivity;

/**
 * Navigation of a BaseActivity (drawer, bottom bar, area list or plain up button), chosen by the
 * activity's TIPO_NAVEGACAO. The base sets nothing up and handles no menu or up event, so each
 * subclass overrides only what its kind of navigation needs.
 */
public class ActivityDelegate {

    public BaseActivity activity;

    public ActivityDelegate(BaseActivity activity) {
        this.activity = activity;
    }

    /** Binds the delegate to the views of the activity's current layout. */
    public void setUp() {
    }

    /** Brings the delegate in step again when the screen comes back (login state, checked item). */
    public void refresh() {
    }

    /** True when the delegate consumed the up/back event. */
    public boolean onNavigateUp() {
        return false;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void setTitle(String title) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }
}
