package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.drawer.DrawerDelegate;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.InstrucoesContaActivity;
import br.com.ralratro.mobitsplaza.InstrucoesMigracaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import sessao.SessaoUtil;
import start.AppStart;

/** Jobs A2-A11: start-up gate, permissions, push, deep links, home, onboarding, search, menu, links, web page. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppStart.startBackend();
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 250000, 250000);
        // Android installs the manifest's content providers (Picasso's among them) when the process starts
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    private void grantAll() throws Exception {
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    private void installedVersion(String version) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    private SplashActivity splash(Intent intent) throws Exception {
        intent.setClass(app, SplashActivity.class);
        return (SplashActivity) AppStart.launch(intent);
    }

    /** Every activity the screen (or the app) has started since the last call, in order. */
    private List<Intent> started(Activity from) {
        List<Intent> out = new ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    private static String component(Intent i) {
        return i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    private AlertDialog latestAlert() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        return (AlertDialog) shown.get(shown.size() - 1);
    }

    // A2: the config's forced update stops start-up; a recommended one can be postponed

    @Test
    public void forcedUpdateDialogBlocksAndRecommendedCanBePostponed() throws Exception {
        grantAll();
        installedVersion("0.0.1");
        SplashActivity forced = splash(new Intent());
        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("Atualize o aplicativo para continuar."));
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<Intent> store = started(forced);
        assertEquals(Uri.parse("market://details?id=br.com.ralratro.mobitsplaza.shoppingmueller"), store.get(0).getData());
        assertTrue(dialog.isShowing());

        // installed at the mandatory version, below the recommended one (the config as served)
        org.json.JSONObject versao = forced.versionInfo.config.getJSONObject("versao");
        org.junit.Assume.assumeFalse("a backend with other data holds the port",
                versao.getString("obrigatoria").equals(versao.getString("recomendada")));
        installedVersion(versao.getString("obrigatoria"));
        SplashActivity recommended = splash(new Intent());
        dialog = latestAlert();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains("Há uma versão nova do aplicativo."));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppStart.settle(500);
        assertEquals(DestaquesActivity.class.getName().replace("mobitsplaza.", "mobitsplaza.shoppingmueller."),
                component(started(recommended).get(0)));
    }

    // A2: a signed-in customer who has not accepted the terms is sent to them; refusing signs out

    @Test
    public void termsGateAndRefusalSignsOut() throws Exception {
        grantAll();
        // an account whose terms are not accepted yet
        AccountJobsSignInTest.signIn("gabi@exemplo.com.br", "segredo9");

        SplashActivity splash = splash(new Intent());
        Intent terms = started(splash).get(0);
        assertEquals(TermoDeUsoRalratroPlazaActivity.class.getName(), component(terms));
        assertTrue(terms.getBooleanExtra("aceitar_termo", false));
        shadowOf(splash).receiveResult(terms, Activity.RESULT_CANCELED, null);
        AppStart.settle(300);
        assertFalse(SessaoUtil.isLoggedIn(app));
    }

    // A2: a stored session the backend no longer knows is dropped at start

    @Test
    public void unknownSessionIsClearedAtStart() throws Exception {
        grantAll();
        SessaoUtil.saveSessionToken(app, "_ralratro_session=expired");
        splash(new Intent());
        assertFalse(SessaoUtil.isLoggedIn(app));
    }

    // A2: too little free storage stops start-up with a dialog

    @Test
    public void lowStorageStopsStartUp() throws Exception {
        grantAll();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 500000, 1000, 1000);
        SplashActivity splash = splash(new Intent());
        assertTrue(AppStart.texts(latestAlert().getWindow().getDecorView()).contains(app.getString(R.string.erro_pouco_espaco_titulo)));
        assertTrue(started(splash).isEmpty());
    }

    // A3: without permissions the location dialog asks; "activate" requests them; a grant goes on home

    @Test
    public void askForPermissionsThenGoHome() throws Exception {
        SplashActivity splash = splash(new Intent());
        AlertDialog dialog = latestAlert();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.titulo_uso_localizacao)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        splash.onRequestPermissionsResult(3, new String[] {"android.permission.POST_NOTIFICATIONS"}, new int[] {0});
        assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
        grantAll();
        splash.onRequestPermissionsResult(1, new String[] {"android.permission.ACCESS_FINE_LOCATION"}, new int[] {0});
        AppStart.settle(300);
        assertTrue(component(started(splash).get(0)).endsWith("DestaquesActivity"));
    }

    // A4: with no Play services the app shows Google's error dialog, skips push and still goes home

    @Test
    public void withoutPlayServicesPushIsSkipped() throws Exception {
        grantAll();
        SplashActivity splash = splash(new Intent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog); // Google's error dialog, not the app's
        assertNull(br.com.ralratro.mobitsplaza.RalratroPlazaApplication.getGcmToken(app));
        assertTrue(component(started(splash).get(0)).endsWith("DestaquesActivity"));
    }

    // A4: with Play services the start asks Firebase Messaging for a token; without a network none
    // comes, nothing is registered, and home still opens

    @Test
    public void withPlayServicesTheStartAsksForAPushToken() throws Exception {
        grantAll();
        // Play services and the Play Store are installed, signed with Google's key as play-services-basement knows it
        java.lang.reflect.Field keys = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza");
        java.lang.reflect.Method bytes = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf");
        keys.setAccessible(true);
        bytes.setAccessible(true);
        byte[] google = (byte[]) bytes.invoke(((Object[]) keys.get(null))[0]);
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
            p.packageName = name;
            p.versionCode = com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            p.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature(google)};
            p.applicationInfo = new android.content.pm.ApplicationInfo();
            p.applicationInfo.packageName = name;
            p.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        SplashActivity splash = splash(new Intent());
        // the token request went to Play services; on this machine it fails and no token is kept
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTER", request.getAction());
        assertEquals("com.google.android.gms", request.getPackage());
        assertNull(br.com.ralratro.mobitsplaza.RalratroPlazaApplication.getGcmToken(app));
        assertTrue(component(started(splash).get(0)).endsWith("DestaquesActivity"));
    }

    // A5: a VIEW link with t=<type>&ccv=<key> opens home and then that item's screen, showing the item

    @Test
    public void deepLinksOpenTheirItems() throws Exception {
        grantAll();
        String[][] links = {
                {"t=evento&ccv=feira-livros", "EventoActivity", "Feira de Livros"},
                {"t=filme&ccv=viagem-ao-sul", "FilmeActivity", "Viagem ao Sul"},
                {"t=promo&ccv=dia-das-maes&ep=0", "PromocaoActivity", "Dia das Mães Premiado"},
                {"t=promo&ccv=dia-das-maes", "PromocaoActivity", "Dia das Mães Premiado"},
                {"t=espetaculo&ccv=41", "EspetaculoActivity", "O Avarento"},
                {"t=cupom&cf=loja&ccv=tenis-10", "VerCupomActivity", null}};
        for (String[] link : links) {
            SplashActivity splash = splash(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://app.ralratroplaza.example/l?" + link[0])));
            Intent target = started(splash).get(0);
            assertEquals(link[0], "br.com.ralratro.mobitsplaza." + link[1], component(target));
            assertTrue(target.getBooleanExtra("veioDeDeep", false));
            if (link[2] == null) {
                // the coupon screen itself is tested with the coupons (CouponJobsTest)
                assertEquals("tenis-10", ((app.mall.model.Offer) target.getParcelableExtra("cupom")).key);
                continue;
            }
            Activity screen = AppStart.launch(target);
            AppStart.settle(500);
            List<String> texts = AppStart.texts(screen.getWindow().getDecorView());
            assertTrue(link[0] + " " + texts, texts.contains(link[2]));
        }
    }

    private Activity home() throws Exception {
        app.getSharedPreferences(app.getString(R.string.shared_pref_prefix), 0).edit()
                .putBoolean("primeiroAcesso", false).commit();
        return AppStart.launch(new Intent(app, br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity.class));
    }

    // A6: home shows the highlights served by the backend

    @Test
    public void homeShowsTheHighlights() throws Exception {
        Activity home = home();
        List<String> texts = AppStart.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Noite de Jazz"));
        assertTrue(texts.contains(app.getString(R.string.secao_promocoes)));
        assertTrue(texts.contains("Viagem ao Sul"));
        // the "Lojas" shortcut tile opens the store directory
        ArrayList<View> tiles = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tiles, "Lojas", View.FIND_VIEWS_WITH_TEXT);
        tiles.removeIf(tile -> !(tile instanceof android.widget.Button));
        started(home);
        tiles.get(0).performClick();
        assertEquals(ListarLojasActivity.class.getName(), component(started(home).get(0)));
        // tapping the movie poster opens that movie
        started(home);
        ((View) home.findViewById(R.id.filmeTextView).getParent()).performClick();
        Activity movie = AppStart.launch(started(home).get(0));
        assertTrue(AppStart.texts(movie.getWindow().getDecorView()).contains("Viagem ao Sul"));
    }

    // A7: first access opens the account instructions, or the migration when a loyalty cookie is kept

    @Test
    public void firstAccessOpensOnboardingOrMigration() throws Exception {
        Activity first = AppStart.launch(new Intent(app, br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity.class));
        assertEquals(InstrucoesContaActivity.class.getName(), component(started(first).get(0)));
        assertFalse(app.getSharedPreferences(app.getString(R.string.shared_pref_prefix), 0).getBoolean("primeiroAcesso", true));

        app.getSharedPreferences(app.getString(R.string.shared_pref_prefix), 0).edit().putBoolean("primeiroAcesso", true).commit();
        app.getSharedPreferences("fidelidade", 0).edit().putString("cookie_fidelidade", "abc").commit();
        Activity migrate = AppStart.launch(new Intent(app, br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity.class));
        Intent migration = started(migrate).get(0);
        assertEquals(InstrucoesMigracaoActivity.class.getName(), component(migration));
        // "next" waits for the terms box; accepting carries the loyalty cookie into the session
        InstrucoesMigracaoActivity instructions = (InstrucoesMigracaoActivity) AppStart.launch(migration);
        assertFalse(instructions.proximoButton.isEnabled());
        instructions.termoCheckBox.performClick();
        instructions.proximoButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(instructions).getResultCode());
        shadowOf(migrate).receiveResult(migration, Activity.RESULT_OK, null);
        assertEquals("abc", SessaoUtil.getSessionToken(app));
        assertEquals("", app.getSharedPreferences("fidelidade", 0).getString("cookie_fidelidade", ""));
    }

    // A8: typing a term in the home search lists the backend's matches

    @Test
    public void searchListsMatches() throws Exception {
        DestaquesActivity home = (DestaquesActivity) home();
        home.menuItemBusca.expandActionView();
        home.searchView.setQuery("Jazz", false);
        AppStart.settle(1500);
        assertNotNull(home.listaResultados.getAdapter());
        View list = home.listaResultados;
        assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).contains("Noite de Jazz"));
        // tapping the event result opens that event
        android.widget.Adapter results = home.listaResultados.getAdapter();
        for (int i = 0; i < results.getCount(); i++) {
            if (results.getItem(i) instanceof app.mall.model.Tag && ((app.mall.model.Tag) results.getItem(i)).data instanceof app.mall.model.Event) {
                started(home);
                home.listaResultados.performItemClick(null, i, i);
                Intent open = started(home).get(0);
                assertEquals(EventoActivity.class.getName(), component(open));
                assertEquals("Noite de Jazz", ((app.mall.model.Event) open.getParcelableExtra("evento")).nome);
                return;
            }
        }
        throw new AssertionError("no event among the results");
    }

    // A9 and A10: the drawer's items open the stores list and the mall's Facebook page

    @Test
    public void drawerOpensStoresAndFacebook() throws Exception {
        BaseActivity home = (BaseActivity) home();
        started(home);
        DrawerDelegate drawer = (DrawerDelegate) home.menuDelegate;
        drawer.navigationView.getMenu().performIdentifierAction(R.id.menu_lojas, 0);
        assertEquals(ListarLojasActivity.class.getName(), component(started(home).get(0)));
        drawer.navigationView.getMenu().performIdentifierAction(R.id.menu_facebook, 0);
        assertEquals(Uri.parse(app.getString(R.string.facebook)), started(home).get(0).getData());
    }

    // A9: the menu screen's header opens sign-up for a guest; its bottom bar opens the stores list, its list of items the events

    @Test
    public void menuScreenHeaderAndBottomBar() throws Exception {
        Activity menu = AppStart.launch(new Intent(app, br.com.ralratro.mobitsplaza.MenuActivity.class));
        menu.findViewById(R.id.entrar_minha_conta_button).performClick();
        assertEquals(br.com.ralratro.mobitsplaza.CadastrarContaActivity.class.getName(), component(started(menu).get(0)));
        ((app.drawer.BottomBarDelegate) ((BaseActivity) menu).menuDelegate).navigationView.setSelectedItemId(R.id.menu_lojas);
        assertEquals(ListarLojasActivity.class.getName(), component(started(menu).get(0)));
        // A11: "how to get there" hands the mall's coordinates to a map app
        ((app.drawer.BottomBarDelegate) ((BaseActivity) menu).menuDelegate).navigationView.setSelectedItemId(R.id.menu_como_chegar);
        assertTrue(started(menu).get(0).getData().toString().startsWith("geo:0,0?q=" + app.getString(R.string.latitude_shopping)));
        // the screen's list of menu items opens the events list
        ((com.google.android.material.navigation.NavigationView) menu.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_eventos, 0);
        assertEquals(br.com.ralratro.mobitsplaza.ListarEventosActivity.class.getName(), component(started(menu).get(0)));
    }

    // A11: the in-app page loads the URL; a PDF goes through the document viewer

    @Test
    public void webPageLoadsTheUrl() throws Exception {
        Activity site = AppStart.launch(new Intent(app, ExibirSiteActivity.class)
                .putExtra("url", "https://www.ralratroplaza.example/regulamento.pdf").putExtra("titulo", "Regulamento"));
        WebView web = findWebView(site.getWindow().getDecorView());
        assertEquals("http://docs.google.com/gview?embedded=true&url=" + Uri.encode("https://www.ralratroplaza.example/regulamento.pdf"),
                shadowOf(web).getLastLoadedUrl());
        // a link followed in the page, then the back button returns to the first page
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://www.ralratroplaza.example/horarios");
        site.findViewById(R.id.webview_bt_voltar).performClick();
        assertEquals(shadowOf(web).getLastLoadedUrl(), web.getUrl());
        // opened with no address (a notification without a link), the screen loads no page
        Activity blank = AppStart.launch(new Intent(app, ExibirSiteActivity.class).putExtra("titulo", "Aviso"));
        assertNull(shadowOf(findWebView(blank.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
