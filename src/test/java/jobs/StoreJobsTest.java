/*
 * Shared Robolectric setup and helpers for the store and mall tests. Before each test, host starts
 * the backend, closes any database helper left from an earlier test, installs the manifest's
 * content providers, marks the device online and grants the requested permissions. The helpers
 * then open screens by class name, wait for loading dialogs, read visible texts, follow started
 * intents, parcel intents, and tap list rows, dialog items and views, settling the main looper
 * after each action so background requests can finish.
 */
package jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.ListView;

import database.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import start.AppStart;

/** Shared host setup for the store and mall jobs (area C). */
@RunWith(RobolectricTestRunner.class)
public abstract class StoreJobsTest {

    /**
     * The application Robolectric created for the current test.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void host() throws Exception {
        // The start call catches a BindException, so calling it before every test keeps one
        // backend running for the JVM.
        AppStart.startBackend();
        // each test is a fresh install: no database left open by an earlier test's process
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
            // Cleared after closing, so the next use creates a new helper against a fresh
            // database.
            helper.set(null, null);
        }
        // the process's content providers (Picasso's context among them), as Android installs them
        for (ProviderInfo provider : app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each provider is built and created with its manifest info, since nothing else
            // creates them in the test process.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
        // the device is online: its active network has internet
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the active network, which is the one the app checks for
        // an internet connection.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
        // Grants every permission the manifest requests, so no screen stops at a permission
        // prompt.
        shadowOf(app()).grantPermissions(app().getPackageManager().getPackageInfo(app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    static Intent screen(String name) {
        // Screen names are simple class names inside the app's package.
        return new Intent().setClassName(app(), "br.com.ralratro.mobitsplaza." + name);
    }

    static Activity open(String name, Object... extras) throws Exception {
        Intent intent = screen(name);
        // The extras come as key-value pairs, each key a String; String and Boolean values go in
        // as such, and any other value is cast to Parcelable.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof String) {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            } else if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (android.os.Parcelable) extras[i + 1]);
            }
        }
        return launch(intent);
    }

    /** Launches the screen and lets it run until its loading dialog has gone (at most 10 s). */
    static Activity launch(Intent intent) throws Exception {
        // AppStart.launch already settles for 1.5 s, and the loop below waits on top of that.
        Activity activity = AppStart.launch(intent);
        // Up to 50 rounds of 200 ms give the 10 s limit; once it is reached the activity is
        // returned even if the dialog is still showing.
        for (int i = 0; i < 50; i++) {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            // Stops as soon as the latest dialog is not a progress dialog, or no longer shows,
            // which covers the case with no dialog at all.
            if (!(dialog instanceof android.app.ProgressDialog) || !dialog.isShowing()) {
                break;
            }
            AppStart.settle(200);
        }
        return activity;
    }

    static List<String> shown(Activity activity) {
        // Reads from the decor view, so the action bar title and any text views outside the
        // content layout count as well.
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    /** The next screen the activity (or the app) started. */
    static Intent next(Activity activity) {
        // Falls back to the application's queue for screens started through the app context
        // instead of the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(app()).getNextStartedActivity();
    }

    /** The intent as another activity receives it: parcelled, as Android passes it between them. */
    static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            // Writing and then reading back from position 0 gives a new Intent whose extras have
            // gone through parcelling, as they would between activities.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool even if reading it fails.
            parcel.recycle();
        }
    }

    /** Taps the row of the first list view whose text is the given one. */
    static void tapRow(Activity activity, String text) throws Exception {
        // Only the first ListView found depth-first in the window is searched.
        ListView list = find(activity.getWindow().getDecorView(), ListView.class);
        assertNotNull("no list", list);
        // Lets the adapter's items be laid out as rows before they are read.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is built fresh from the adapter and matched by its visible texts.
            View row = list.getAdapter().getView(i, null, list);
            if (AppStart.texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                // Returns after the first matching row, once the click has had time to run.
                AppStart.settle(800);
                return;
            }
        }
        // No row carries the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its children in child order, or null when nothing matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the list dialog on screen. */
    static void choose(int item) throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be an AndroidX or a platform AlertDialog, and each exposes its list
        // through its own getListView.
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // The position doubles as the item id, so a choice with id 1 is the dialog's second item.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        AppStart.settle(500);
    }

    static void click(Activity activity, int id) throws Exception {
        // Settles after the click, so a screen or request the click starts has time to begin.
        activity.findViewById(id).performClick();
        AppStart.settle(800);
    }
}
