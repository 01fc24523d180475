/*
 * Base for the app's screens. It builds a navigation menu delegate from the activity's manifest
 * meta-data, sends menu, back and title calls to that delegate, and switches the shared empty-list
 * and no-internet layouts. onCreate must run first, because it creates the IntentLauncher helper
 * and the analytics instance that the open* and show* methods and other classes read. setupMenu
 * runs on every setContentView and onResume, so the delegate is built once and only refreshed
 * after that. The social open* methods try an app intent and fall back to a custom tab, while
 * openMap falls back to an error dialog.
 */
package app.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.drawer.AreaListDelegate;
import app.drawer.BottomBarDelegate;
import app.drawer.DrawerDelegate;
import app.drawer.DrawerWithMenuButtonDelegate;
import app.drawer.ModeDrawerDelegate;
import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import delegate.ActivityDelegate;

/**
 * Tela que contém o menu de navegação.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate and read directly by other classes to log events, so it is null before
     * onCreate runs.
     */
    public FirebaseAnalytics analytics;
    /**
     * Only read in onCreate, so a subclass must set it before calling super.onCreate for the
     * indeterminate progress feature to be requested.
     */
    public boolean progressEnabled = false;

    /**
     * Null until the first setupMenu call; after that it is never replaced, only refreshed.
     */
    public ActivityDelegate menuDelegate;
    /**
     * Built in onCreate right after super.onCreate; every method that dereferences helper depends
     * on onCreate having run.
     */
    public IntentLauncher helper;

    /**
     * Passes the url, with the text as its title, to the launcher's web page screen.
     */
    public final void showAlert(String url, String text) {
        helper.openWebPageWithTitle(url, text);
    }

    public final void showToast(String text) {
        // Opens the given text as a url in a custom tab through the launcher.
        helper.openInCustomTab(text);
    }

    public final void openYoutube() {
        IntentLauncher launcher = helper;
        Activity activity = launcher.activity;

        try {
            // Throws when the YouTube package is not installed, so control jumps to the catch
            // block and the app intent is never sent.
            activity.getPackageManager().getPackageInfo("com.google.android.youtube", 0);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.youtube)));
            activity.startActivity(intent);
        } catch (final Exception exception) {
            // Any failure, whether the app is missing or startActivity fails, reopens the same
            // youtube string in a custom tab.
            launcher.openInCustomTab(activity.getResources().getString(R.string.youtube));
        }

    }

    public final void hideEmptyList() {
        findViewById(br.com.ralratro.mobitsplaza.shoppingmueller.R.id.lista_vazia_layout).setVisibility(View.GONE);
    }

    public final void showContentView(Integer resource) {
        // A null or zero id names no content view, so only the no-internet layout is hidden.
        if (resource != null && !resource.equals(0)) {
            findViewById(resource).setVisibility(View.VISIBLE);
        }
        View semInternetView = findViewById(br.com.ralratro.mobitsplaza.shoppingmueller.R.id.sem_internet_layout);

        // The null check lets this run on layouts that have no no-internet view.
        if (semInternetView != null) {
            semInternetView.setVisibility(View.GONE);
        }

    }

    public final void showEmptyState(Integer resource) {
        // Passing null only hides the no-internet layout, so it is out of the way before the empty
        // layout is shown.
        showContentView(null);
        if (resource != null && !resource.equals(0)) {
            findViewById(resource).setVisibility(View.GONE);
        }
        findViewById(br.com.ralratro.mobitsplaza.shoppingmueller.R.id.lista_vazia_layout).setVisibility(View.VISIBLE);
    }

    public final void showNoInternet(Integer resource) {
        // Hides the named content view, when there is one, before showing the no-internet layout.
        if (resource != null && !resource.equals(0)) {
            findViewById(resource).setVisibility(View.GONE);
        }
        findViewById(br.com.ralratro.mobitsplaza.shoppingmueller.R.id.sem_internet_layout).setVisibility(View.VISIBLE);
    }

    public final boolean isFirstLevelScreen() {
        boolean firstLevel = false;
        ActivityInfo activityInfo;
        try {
            // Reads the TELA_DE_PRIMEIRO_NIVEL flag from this activity's manifest meta-data. A
            // missing meta-data bundle or a failed lookup throws, is caught, and leaves the result
            // false.
            activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            firstLevel = activityInfo.metaData.getBoolean("TELA_DE_PRIMEIRO_NIVEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstLevel;
    }

    /**
     * Retorna o resource id da imagem exibida quando a lista está vazia
     */

    public int getEmptyImageResource() {
        return 0;
    }

    /**
     * Retorna o resource id do sub-texto exibido quando a lista está vazia
     */
    public int getEmptySubtitleResource() {
        return 0;
    }

    /**
     * Retorna o resource id do texto exibido quando a lista está vazia
     */
    public int getEmptyTextResource() {
        return 0;
    }

    public final void share(Context context) {
        // Opens the highlights screen through the static launcher, the same call that
        // returnToStart makes.
        IntentLauncher.openHighlights(context);
    }

    public int getNavigationType() {
        // Starts at 0, which is also what getInt returns when TIPO_NAVEGACAO is absent; both cases
        // fall back to config_sem_menu below.
        int navigationType = 0;
        ActivityInfo activityInfo;
        try {
            activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            navigationType = activityInfo.metaData.getInt("TIPO_NAVEGACAO");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, an activity that declares no TIPO_NAVEGACAO gets the config_sem_menu value,
        // and setupMenu compares it like any other value.
        if (navigationType == 0) {
            navigationType = getResources().getInteger(R.integer.config_sem_menu);
        }
        return navigationType;
    }

    public final void setupMenu() {
        // The first call builds the delegate; every later call, from setContentView or onResume,
        // only refreshes it.
        if (menuDelegate == null) {
            int navigationType = getNavigationType();
            // The checks run in this order and the first matching resource wins.
            // config_sem_menu_com_up gets ModeDrawerDelegate with 1, and any value matching none
            // of these gets it with 0.
            if (navigationType == getResources().getInteger(R.integer.config_sem_menu_com_up)) {
                menuDelegate = new ModeDrawerDelegate(this, 1);
            } else if (navigationType == getResources().getInteger(R.integer.config_menu_drop_down)) {
                menuDelegate = new AreaListDelegate(this);
            } else if (navigationType == getResources().getInteger(R.integer.config_menu_lateral)) {
                menuDelegate = new DrawerDelegate(this);
            } else if (navigationType == getResources().getInteger(R.integer.config_menu_lateral_direita)) {
                menuDelegate = new DrawerWithMenuButtonDelegate(this);
            } else if (navigationType == getResources().getInteger(R.integer.config_menu_bottom_bar)) {
                menuDelegate = new BottomBarDelegate(this);
            } else {
                menuDelegate = new ModeDrawerDelegate(this, 0);
            }
            // setUp runs only once for each delegate, right after it is created.
            menuDelegate.setUp();
        } else {
            menuDelegate.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resulCode, Intent data) {
        super.onActivityResult(requestCode, resulCode, data);
    }

    @Override
    public final void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {

        // Only the dialog action-bar theme gets extra window setup; every theme is then passed on
        // to the superclass.
        switch (resid) {

            case R.style.Theme_Mobitsplaza_Dialog_ActionBar:

                // Turns the window into a dimmed, full-height dialog with an action bar.
                requestWindowFeature(Window.FEATURE_ACTION_BAR);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;

                // Converts the dialog_largura integer from dp to pixels. For example, 400 dp on a
                // screen with density 2.0 gives 800 px.
                lp.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        getResources().getInteger(R.integer.dialog_largura),
                        getResources().getDisplayMetrics());
                lp.alpha = 1.0f;
                // Dims what lies behind the window to half while the window itself stays fully
                // opaque.
                lp.dimAmount = .5f;
                getWindow().setAttributes(lp);

                break;
        }

        super.onApplyThemeResource(theme, resid, first);

    }

    @Override
    public void onBackPressed() {
        // The delegate handles back first, and the default back action runs only when onNavigateUp
        // returns false. menuDelegate must already exist, and setContentView or onResume creates
        // it.
        if (!menuDelegate.onNavigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The feature request and the window animation are both set before super.onCreate and
        // before any content view is set.
        if (progressEnabled) {
            requestWindowFeature(android.view.Window.FEATURE_INDETERMINATE_PROGRESS);
        }

        getWindow().getAttributes().windowAnimations = R.style.Transition;
        analytics = FirebaseAnalytics.getInstance(this);
        super.onCreate(savedInstanceState);
        // helper is only available from here on, so helper-based methods must not be called
        // earlier.
        helper = new IntentLauncher(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // If the delegate reports that it built the menu, true is returned; otherwise the
        // superclass decides.
        if (menuDelegate.onCreateOptionsMenu(menu)) {
            result = true;
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ação do clique de opções do ActionBar.
     * Se o menuDelegate não processar o click, o mesmo é passado para o método da classe mãe ser
     * processado, qualquer outro botão deve ser processado no método da classe mãe.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (menuDelegate.onOptionsItemSelected(item)) {
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running setupMenu on each resume refreshes the existing delegate.
        setupMenu();
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change creates or refreshes the menu delegate right after the new views are
        // inflated.
        setupMenu();
    }

    public final void setActionBarTitle(String title) {
        // A title set before setupMenu has run is dropped.
        if (menuDelegate != null) {
            menuDelegate.setTitle(title);
        }
    }

    public final String truncate(String data) {
        // Keeps at most the first 100 characters. A 150-character string becomes its first 100, a
        // 40-character string comes back whole, and null stays null.
        return data == null ? null : data.substring(0, data.length() < 100 ? data.length() : 100);
    }

    public final String formatAnalyticsValue(String data) {
        // Applies the same 100-character cut to values sent to analytics.
        return truncate(data);
    }

    /** Back to the start screen (the highlights), as the fragments' irParaInicio does. */
    public final void returnToStart(Context context) {
        IntentLauncher.openHighlights(context);
    }

    public final void bindEmptyView() {
        TextView textoVazio = (TextView) findViewById(R.id.lista_vazia_texto);
        TextView subTextView = (TextView) findViewById(R.id.lista_vazia_sub_texto);

        if (textoVazio != null) {
            // The text id comes from getEmptyTextResource, which returns 0 unless a subclass
            // overrides it.
            textoVazio.setText(getEmptyTextResource());
        }

        if (subTextView != null) {

            int resource = getEmptySubtitleResource();

            // A zero subtitle id, the base value, hides the sub-text view instead of setting its
            // text.
            if (resource == 0) {
                subTextView.setVisibility(View.GONE);
            } else {
                subTextView.setText(resource);
            }
        }

        View imageView = findViewById(R.id.lista_vazia_img);
        if (imageView != null) {
            // The base image id is 0, which setBackgroundResource treats as removing the
            // background.
            imageView.setBackgroundResource(getEmptyImageResource());
        }
    }

    public final void openFacebook() {
        IntentLauncher launcher = helper;
        Activity activity = launcher.activity;

        try {
            // Facebook gets no installed-package check, so only a failed startActivity leads to
            // the facebook_url fallback.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.facebook)));
            activity.startActivity(intent);
        } catch (final Exception exception) {
            launcher.openInCustomTab(activity.getResources().getString(R.string.facebook_url));
        }
    }

    public final void openInstagram() {
        IntentLauncher launcher = helper;
        Activity activity = launcher.activity;

        try {

            // Throws when Instagram is not installed, which sends control to the fallback.
            activity.getPackageManager().getPackageInfo("com.instagram.android", 0);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.instagram)));
            activity.startActivity(intent);

        } catch (Exception exception) {
            // The fallback uses instagram_url, a different string from the one the app intent
            // uses.
            launcher.openInCustomTab(activity.getResources().getString(R.string.instagram_url));
        }
    }

    public final void openMap(Double latitude, Double longitude, String label) {
        Activity activity = helper.activity;

        // Builds a geo query from the coordinates and label. openMap(-23.5, -46.6, "Loja") gives
        // geo:0,0?q=-23.5, -46.6(Loja), and a null coordinate prints as null.
        Uri address = Uri.parse(String.format("geo:0,0?q=%s, %s(%s)", latitude, longitude, label));
        Intent showNavigation = new Intent(Intent.ACTION_VIEW, address);

        try {
            activity.startActivity(showNavigation);
        } catch (ActivityNotFoundException notFoundException) {
            // Only a missing handler app is caught, and it shows the erro_mapa error dialog.
            AppUtils.showErrorDialog(activity, R.string.erro_mapa);
        }
    }

    public final void openTwitter() {
        IntentLauncher launcher = helper;
        Activity activity = launcher.activity;
        try {

            // A missing Twitter package throws here, so the twitter_url custom tab opens instead.
            activity.getPackageManager().getPackageInfo("com.twitter.android", 0);

            // start the official Twitter app
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.twitter)));
            activity.startActivity(intent);

        } catch (final Exception exception) {
            launcher.openInCustomTab(activity.getResources().getString(R.string.twitter_url));
        }
    }
}
