/*
 * Sets up an activity whose drawer stays locked closed, in a mode fixed at construction. Every
 * mode installs the toolbar when the layout has one and locks the drawer when one exists. Non-zero
 * modes then show the up arrow without the home icon. Only mode 1 changes navigation. There, up on
 * a first-level screen and the home item both restart the parent activity with a marker extra,
 * then finish the current one.
 */
package app.drawer;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import delegate.ActivityDelegate;

import app.ui2.BaseActivity;

public final class ModeDrawerDelegate extends ActivityDelegate
{

    public ModeDrawerDelegate(BaseActivity activity, int mode)
    {
        super(activity);
        this.mode = mode;
    }

    /**
     * 0 gives toolbar and lock only, and any other value takes the default branch of setUp.
     * onNavigateUp and onOptionsItemSelected act only for 1.
     */
    public final int mode;

    @Override
    public final void setUp()
    {
        switch (mode)
        {
            case 0:
                Toolbar toolbar = activity.findViewById(activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName()));
                if (toolbar != null)
                {
                    activity.setSupportActionBar(toolbar);
                }
                DrawerLayout drawerLayout = activity.findViewById(activity.getResources().getIdentifier("drawer_layout", "id", activity.getPackageName()));
                // The null checks let layouts without a drawer or toolbar use this delegate.
                // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user swiping it
                // open.
                if (drawerLayout != null)
                {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                super.setUp();
                break;
            default:
                Toolbar actionToolbar = activity.findViewById(activity.getResources().getIdentifier("toolbar", "id", activity.getPackageName()));
                if (actionToolbar != null){
                    activity.setSupportActionBar(actionToolbar);
                }
                DrawerLayout actionDrawer = activity.findViewById(activity.getResources().getIdentifier("drawer_layout", "id", activity.getPackageName()));
                if (actionDrawer != null)
                {
                    actionDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
                super.setUp();
                // Set after super.setUp, so these display options are the ones setUp leaves in
                // place for non-zero modes.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                activity.getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public final boolean onNavigateUp()
    {
        boolean handled = false;
        switch (mode)
        {
            case 1:
                // Screens that are not first-level return false, leaving up navigation to the
                // caller's default handling.
                if (activity.isFirstLevelScreen())
                {
                    handled = true;
                    // The parent intent carries flag_navigate_parent_intent set to true, plus
                    // CLEAR_TOP and SINGLE_TOP, so an existing parent instance is reused with the
                    // activities above it cleared. finish runs even when there is no parent
                    // intent.
                    if (activity.getParentActivityIntent() != null)
                    {
                        Intent parentIntent = activity.getParentActivityIntent();
                        parentIntent.putExtra("flag_navigate_parent_intent", true);
                        parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(parentIntent);
                    }
                    activity.finish();
                }
                break;
        }
        return handled;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (mode)
        {
            case 1:
                // android.R.id.home is the action bar's home/up button. In mode 1 it is always
                // consumed and repeats the up logic without the first-level check. Other items and
                // modes go to the base handler.
                if (item.getItemId() == android.R.id.home)
                {
                    if (activity.getParentActivityIntent() != null)
                    {
                        Intent parentIntent = activity.getParentActivityIntent();
                        parentIntent.putExtra("flag_navigate_parent_intent", true);
                        parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(parentIntent);
                    }
                    activity.finish();
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
