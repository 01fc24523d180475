/*
 * Drives the app's event, movie, show and news screens under Robolectric. Each test launches a
 * list or detail activity through AppStart, acts on its views, and checks either the visible text
 * or the intents the activity starts. The @Before method calls AppStart.startBackend and creates
 * every content provider the package manager reports for the app, so each test begins from the
 * same device state. Helpers build intents by class name, join the visible texts with "|", tap a
 * list row and launch the screen it opens, and read the latest dialog. A nested provider collects
 * calendar inserts in a static list that the first test reads back.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import app.mall.model.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import start.AppStart;

/** Jobs D1-D9: events, movies, shows and news, from their list screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    /**
     * Prefix for the simple class names given to screen(). The trailing dot matters because
     * screen() concatenates without a separator, so "ListarEventosActivity" becomes
     * "br.com.ralratro.mobitsplaza.ListarEventosActivity".
     */
    static final String PKG = "br.com.ralratro.mobitsplaza.";

    /** What the device holds before the app runs: the backend, the manifest's content providers. */
    @Before
    public void host() throws Exception {
        AppStart.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Loads each reported provider by its class name. asSubclass throws ClassCastException for
        // a class that is not a ContentProvider, which fails setup. Passing the ProviderInfo to
        // create() keeps the manifest's authority.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /**
     * Builds an explicit intent from a class name string rather than a class literal, so the
     * activity is only resolved when the intent is launched.
     */
    static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), PKG + name);
    }

    static String shown(Activity activity) {
        // Joining with "|" lets one contains() check require several texts in order. For example,
        // "Sala 3|16:30|3D" only matches when those three texts come one after another in the
        // order AppStart.texts returns them.
        return String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
    }

    /** Opens the list screen, taps the row at position and launches the screen it starts. */
    static Activity openFromList(String list, int position) throws Exception {
        Activity activity = AppStart.launch(screen(list));
        // The list screens must expose their ListView under android.R.id.list; otherwise rows is
        // null and the next line throws.
        ListView rows = activity.findViewById(android.R.id.list);
        // getChildAt takes an index among the laid-out rows, so it matches the adapter position
        // only while the first row is on screen. The adapter's item id is passed so the click
        // listener receives the same id a real tap would give.
        rows.performItemClick(rows.getChildAt(position), position, rows.getAdapter().getItemId(position));
        // Takes the started intent off the shadow's queue; a later call returns the next intent or
        // null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the row opens nothing", next);
        return AppStart.launch(next);
    }

    /** The message of the dialog shown last. */
    static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Assumes the latest dialog has a TextView with android.R.id.message; a dialog with any
        // other layout gives null here and the call throws.
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The device's calendar: keeps the rows the app inserts. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so the test can read the inserts without holding the provider instance. The list
         * is never cleared, so it grows across tests and readers take its last entry.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the given uri with the new row count appended; the first insert under uri U
            // returns U/1.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        /**
         * Queries, type lookups, deletes and updates are not recorded; they return null or 0.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void d1d2_listEventsOpenOneAddToCalendarAndShare() throws Exception {
        Robolectric.buildContentProvider(Calendar.class).create("com.android.calendar");
        // With the permission already granted, the calendar button writes straight away. The last
        // test in this class covers the path where the permission is still missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR");
        Activity detail = openFromList("ListarEventosActivity", 0);
        assertTrue(shown(detail), shown(detail).contains("de 02/05/2030 a 10/05/2030|Feira de Livros|Autores e sessões de autógrafos."));

        detail.findViewById(R.id.evento_bt_calendario).performClick();
        AppStart.settle(100);
        // Reads the last row because the static list may still hold rows from earlier tests.
        assertEquals("Feira de Livros", Calendar.rows.get(Calendar.rows.size() - 1).getAsString("title"));

        detail.findViewById(R.id.evento_bt_compartilhar).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        // The share button starts a chooser, so the real send intent sits in its EXTRA_INTENT
        // extra.
        Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(inner.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.ralratroplaza.example/feira"));
    }

    @Test
    public void d3d4_listMoviesOpenOneWithRoomsAndTicketLink() throws Exception {
        Activity detail = openFromList("ListarFilmesActivity", 0);
        String text = shown(detail);
        assertTrue(text, text.contains("Viagem ao Sul") && text.contains("Sala 3|16:30|3D|LEG|Sessão com acessibilidade"));

        detail.findViewById(R.id.filme_bt_ingresso).performClick();
        Intent ticket = shadowOf(detail).getNextStartedActivity();
        assertEquals("https://www.ingresso.com", ticket.getDataString());

        // Row 1 shares through the options menu item rather than a button, and its shared text
        // must end with the cinema page address.
        Activity noSite = openFromList("ListarFilmesActivity", 1);
        shadowOf(noSite).clickMenuItem(R.id.menu_bt_compartilhar);
        Intent share = shadowOf(noSite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.ralratroplaza.com.br/cinema"));
    }

    @Test
    public void d5_trailerPlaysInWebViewOrExplainsWhy() throws Exception {
        Activity detail = openFromList("ListarFilmesActivity", 0);
        View thumb = detail.findViewById(R.id.imagem_principal_trailer_filme);
        thumb.performClick();
        // Before any WebView package or internet capability is set up, tapping the trailer must
        // show this dialog instead of opening a player.
        assertEquals("Não foi possível abrir o vídeo.", dialogMessage());

        // the device's system WebView is installed
        android.content.pm.PackageInfo webview = new android.content.pm.PackageInfo();
        webview.packageName = "com.google.android.webview";
        webview.applicationInfo = new android.content.pm.ApplicationInfo();
        webview.applicationInfo.packageName = webview.packageName;
        webview.applicationInfo.enabled = true;
        shadowOf(detail.getPackageManager()).installPackage(webview);
        // and its network reaches the internet
        android.net.ConnectivityManager net = detail.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Attaches the internet capability to the active network, so a capability check on the
        // current network now passes.
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), internet);
        thumb.performClick();
        // The second tap, with both conditions met, must start the player screen; it is launched
        // here so its WebView content can be inspected.
        Activity player = AppStart.launch(shadowOf(detail).getNextStartedActivity());
        android.webkit.WebView web = player.findViewById(R.id.webview_trailer_youtube);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/abc123XYZ"));
    }

    @Test
    public void d6d7_listShowsOpenOneAndBuyTickets() throws Exception {
        Activity detail = openFromList("ListarEspetaculosActivity", 0);
        assertTrue(shown(detail), shown(detail).contains("O Avarento"));
        detail.findViewById(R.id.espetaculo_bt_ingresso).performClick();
        assertEquals("https://ingressos.example/avarento", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void d8d9_listNewsReadOneFollowItsLinkAndShare() throws Exception {
        Activity detail = openFromList("ListarNoticiasActivity", 1);
        assertTrue(shown(detail), shown(detail).contains("Horário especial de feriado"));
        android.webkit.WebView web = detail.findViewById(R.id.noticia_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Lojas das 14h às 20h.</p>"));

        // Calls the news WebView's client directly with a dynamic proxy. Every proxy method
        // returns the same Uri, so the test assumes the client reads only getUrl(). The link must
        // be handed to another activity as a view intent.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (android.webkit.WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {android.webkit.WebResourceRequest.class}, (p, m, a) -> Uri.parse("https://example.com/a")));
        assertEquals("https://example.com/a", shadowOf(detail).getNextStartedActivity().getDataString());

        shadowOf(detail).clickMenuItem(R.id.menu_bt_compartilhar);
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Exact match: the share text is the title, " - ", then the news page address.
        assertEquals("Horário especial de feriado - https://www.ralratroplaza.example/feriado", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailsOpenedWithoutTheirDataFetchItByIdOrDeepLinkKey() throws Exception {
        Event byId = new Event();
        byId.id = 22;
        // Only the id is set and veioDeDeep is absent, so the screen has to load the event itself,
        // and its title must appear once it does.
        assertTrue(shown(AppStart.launch(screen("EventoActivity").putExtra("evento", byId))).contains("Noite de Jazz"));
        Event byCode = new Event();
        byCode.codigo = "feira-livros";
        // Here only the code is set and veioDeDeep is true, so the screen looks the event up by
        // that key instead.
        assertTrue(shown(AppStart.launch(screen("EventoActivity").putExtra("evento", byCode).putExtra("veioDeDeep", true)))
                .contains("Feira de Livros"));

        app.mall.model.Filme movie = new app.mall.model.Filme();
        movie.key = "robos-do-amanha";
        assertTrue(shown(AppStart.launch(screen("FilmeActivity").putExtra("filme", movie).putExtra("veioDeDeep", true)))
                .contains("Robôs do Amanhã"));
        app.mall.model.Espetaculo show = new app.mall.model.Espetaculo();
        show.id = 41;
        // Shows are looked up by id even when veioDeDeep is set, unlike movies, which use their
        // key.
        assertTrue(shown(AppStart.launch(screen("EspetaculoActivity").putExtra("espetaculo", show).putExtra("veioDeDeep", true)))
                .contains("O Avarento"));
    }

    @Test
    public void aShowOrMovieLeftWhileItLoadsLeavesNoLoadingDialog() throws Exception {
        app.mall.model.Espetaculo show = new app.mall.model.Espetaculo();
        show.id = 41;
        // Only create() runs, then destroy() follows while the load may still be pending.
        // progressDialog is read directly, so the field must stay visible to this package.
        org.robolectric.android.controller.ActivityController<br.com.ralratro.mobitsplaza.EspetaculoActivity> screen = Robolectric.buildActivity(
                br.com.ralratro.mobitsplaza.EspetaculoActivity.class, screen("EspetaculoActivity").putExtra("espetaculo", show).putExtra("veioDeDeep", true)).create();
        screen.destroy();
        assertFalse(screen.get().progressDialog.isShowing());

        app.mall.model.Filme movie = new app.mall.model.Filme();
        movie.key = "robos-do-amanha";
        org.robolectric.android.controller.ActivityController<br.com.ralratro.mobitsplaza.FilmeActivity> film = Robolectric.buildActivity(
                br.com.ralratro.mobitsplaza.FilmeActivity.class, screen("FilmeActivity").putExtra("filme", movie).putExtra("veioDeDeep", true)).create();
        film.destroy();
        assertFalse(film.get().progressDialog.isShowing());
    }

    @Test
    public void addingToTheCalendarAsksForThePermissionAndSaysSoWhenRefused() throws Exception {
        Activity detail = openFromList("ListarEventosActivity", 0);
        detail.findViewById(R.id.evento_bt_calendario).performClick();
        // Without a prior grant, the calendar button must request WRITE_CALENDAR with request code
        // 101.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals("android.permission.WRITE_CALENDAR", asked.requestedPermissions[0]);

        // Replays the system's answer to that request as a denial, using the same code and
        // permission array.
        detail.onRequestPermissionsResult(101, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppStart.settle(100);
        com.google.android.material.snackbar.Snackbar.SnackbarLayout bar = findSnackbar(detail.getWindow().getDecorView());
        assertTrue(AppStart.texts(bar).contains(detail.getString(R.string.sem_permissao_calendario)));
    }

    /**
     * Depth-first search of the view tree. It returns the first SnackbarLayout found in pre-order,
     * or null when the tree holds none.
     */
    static com.google.android.material.snackbar.Snackbar.SnackbarLayout findSnackbar(View view) {
        if (view instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout) {
            return (com.google.android.material.snackbar.Snackbar.SnackbarLayout) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                com.google.android.material.snackbar.Snackbar.SnackbarLayout found = findSnackbar(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
