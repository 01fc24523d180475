/*
 * Bundles several unrelated callbacks and helpers around one untyped target object, which each
 * method casts to the type it needs. The casts are to a notification data Bundle for the parameter
 * getters, a ConnectivityManager for network types, a DrawerDelegate for drawer navigation, a
 * CipherEngine for cipher lookup, a CrashHandler for uncaught exceptions, a CameraController for
 * camera results, a Source for task completion, and a ConfigTarget for worker configuration. An
 * instance can therefore only serve the methods matching what its target holds; any other call
 * fails with a ClassCastException. The notification getters all go through getParam, which also
 * resolves the long "gcm.notification." form of a "gcm.n." key.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.y3_2;
import androidx.lifecycle.Lifecycle;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEspetaculosActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarFavoritosActivity;
import br.com.ralratro.mobitsplaza.ListarFilmesActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.ListarServicosDoShoppingActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.SobreActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.navigation.NavigationView;

import app.config.ConfigTarget;
import app.config.ConfigWrapper;
import androidx.core.app.NavUtils;
import app.config.ThreadingMode;
import app.config.WorkerConfigProvider;

import io.flutter.plugins.camerax.c_2;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.MissingFormatArgumentException;
import java.util.Objects;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.CameraCallback;
import app.tasks.Store;
import app.tasks.TaskListener;
import app.tasks.TaskResult;

import app.callbacks.WorkerConfig;

import app.crash.CrashHandler;
import app.crash.CrashUtils;
import app.crash.ReportTask;
import app.crash.Source;

import app.ui2.AppUtils;
import app.ui2.BaseActivity;

import androidx.appcompat.view.menu.MenuBuilder;
import app.menu.MenuCallback;
import app.crypto.CipherEngine;
import app.crypto.CipherFactory;
import app.crypto.CipherRegistry;
import app.futures.ResultHandler;
import app.menu.MenuNavigationHandler;
import app.flags.FeatureFlags;
import app.drawer.DrawerDelegate;
import app.utils.IntentLauncher;
import app.logging.TagLogger;
import app.camera.CameraController;
import app.provider.CameraResult;
import app.async.TaskExecutor;
import app.compat.ContextCompatLock;
import androidx.core.content.ContextCompat;
import app.reports.CrashContext;

public final class NetworkMonitor
        implements MenuCallback,
        CipherFactory,
        TaskListener,
        WorkerConfigProvider,
        ResultHandler {

    /**
     * Set once by a constructor and never reassigned here; its runtime type decides which methods
     * of this instance can be called.
     */
    public Object target;

    /**
     * Stores the object as given; the caller decides which role the instance plays by what it
     * passes.
     */
    public NetworkMonitor(Object object) {
        this.target = object;
    }


    public NetworkMonitor(Bundle bundle){
        // Holds a copy of the bundle's mappings, so later puts or removes on the caller's bundle
        // do not change what the getters read.
        this.target = new Bundle(bundle);
    }


    public NetworkMonitor(SwipeDismissBehavior swipeDismissBehavior) {
        // Clamping the constants to [0, 1] leaves them unchanged: min(max(0, 0.1), 1) is 0.1 and
        // the end value is 0.6. target stays null with this constructor, so
        // onNavigationItemSelected returns false on such an instance.
        float min = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.setStartAlphaSwipeDistance(min);
        float min2 = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.setEndAlphaSwipeDistance(min2);
        swipeDismissBehavior.setSwipeDirection(0);
    }


    /**
     * Maps capabilities to transport labels; the returned list always has at least one entry. Null
     * capabilities or capabilities without capability 12 give ["none"]. Otherwise one label is
     * added per matching transport in a fixed order, so several can appear: a network reporting
     * transports 4 and 0 gives ["vpn", "mobile"].
     */
    public static ArrayList<String> getNetworkTypes(NetworkCapabilities networkCapabilities) {
        ArrayList<String> newArrayList = new ArrayList<>();
        if (networkCapabilities == null || !networkCapabilities.hasCapability(12)) {
            newArrayList.add("none");
            return newArrayList;
        }
        // Transports 1 and 5 both map to "wifi", and since this is one check the label is added
        // once even when both are present.
        if (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(5)) {
            newArrayList.add("wifi");
        }
        if (networkCapabilities.hasTransport(3)) {
            newArrayList.add("ethernet");
        }
        if (networkCapabilities.hasTransport(4)) {
            newArrayList.add("vpn");
        }
        if (networkCapabilities.hasTransport(0)) {
            newArrayList.add("mobile");
        }
        if (networkCapabilities.hasTransport(2)) {
            newArrayList.add("bluetooth");
        }
        // Reaching this point means capability 12 is present, so a network with no recognised
        // transport is reported as "other" rather than "none".
        if (newArrayList.isEmpty() && networkCapabilities.hasCapability(12)) {
            newArrayList.add("other");
        }
        if (newArrayList.isEmpty()) {
            newArrayList.add("none");
        }
        return newArrayList;
    }


    /**
     * True only when the short key "gcm.n.e" or its long form "gcm.notification.e" holds exactly
     * the string "1"; values such as "true" give false.
     */
    public static boolean isEventFlagSet(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) ||
                "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }


    /**
     * Drops the six-character "gcm.n." prefix for log messages, so "gcm.n.title" becomes "title";
     * the long "gcm.notification." form is returned unchanged.
     */
    public static String stripNotificationPrefix(String s) {
        return s.startsWith("gcm.n.") ? s.substring(6) : s;
    }


    @Override
    public final WorkerConfig createWorkerConfig() {
        // Requires target to be a ConfigTarget, which ends up inside the returned config through
        // the MenuNavigationHandler and ConfigWrapper built below.
        ConfigTarget configTarget = (ConfigTarget) this.target;
        y3_2 workerConfigBuilder = new y3_2(5, 0);
        // The threading mode is read from FeatureFlags at each call, so a config built after the
        // flag changes picks up the new mode.
        workerConfigBuilder.C = FeatureFlags.isThickMode() ? ThreadingMode.TYPE_THICK : ThreadingMode.TYPE_THIN;
        MenuNavigationHandler menuNavigationHandler = new MenuNavigationHandler(24);
        menuNavigationHandler.releasedFrame = configTarget;
        workerConfigBuilder.E = new ConfigWrapper(menuNavigationHandler);
        return new WorkerConfig(workerConfigBuilder, 0);
    }


    /**
     * True for "1" or for "true" in any letter case, since Boolean.parseBoolean ignores case. A
     * missing key gives null here, and parseBoolean(null) is false.
     */
    public final boolean getBooleanParam(String s) {
        String param = getParam(s);
        return "1".equals(param) || Boolean.parseBoolean(param);
    }


    /**
     * Requires target to be the DrawerDelegate whose drawer item was tapped.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Returns false when target is null or the tapped item is already checked; otherwise
        // returns true, even when the item only opens an external app or navigates up.
        boolean z = false;
        if (this.target != null) {
            ((DrawerDelegate) this.target).drawerLayout.closeDrawers();
            DrawerDelegate drawerDelegate = (DrawerDelegate) this.target;
            boolean navigate = false;
            // Tapping the item that is already checked only closes the drawer and does nothing
            // else.
            if (drawerDelegate.checkedItem != menuItem) {
                Intent intent = new Intent();
                // Social links, sites and up navigation are handled in place, without starting an activity
                boolean startsActivity = true;
                // Each branch resolves a menu id from its resource name at runtime and compares it
                // with the tapped id; the first match wins. The class that gets started is the
                // runtime class of whatever screenRegistry.resolve returns for the requested
                // screen.
                if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_lojas", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarLojasActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_lojas_expansao", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAreaExpansaoActivity.class).getClass());
                    // The expansion-area store list gets its area name as the "area" extra, read
                    // from a string resource.
                    intent.putExtra("area", (String) ((BaseActivity) drawerDelegate.activity).getString(R.string.area_loja_expansao));
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_alimentacao", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAlimentacaoActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_alimentacao_expansao", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass());
                    intent.putExtra("area", (String) ((BaseActivity) drawerDelegate.activity).getString(R.string.area_alimentacao_expansao));
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_fidelidade", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    JSONObject jSONObject;
                    try {
                        // The stored client JSON defaults to "", and new JSONObject("") throws, so
                        // a missing or corrupt entry becomes an empty object and the branch falls
                        // through to the login screen.
                        jSONObject = new JSONObject(((BaseActivity) drawerDelegate.activity).getSharedPreferences("cliente", 0).getString("cliente_objeto", ""));
                    } catch (JSONException unused) {
                        jSONObject = new JSONObject();
                    }
                    String codigoModalidade;
                    try {
                        // isNull is true for both a missing key and a JSON null, so either case
                        // yields an empty code without reaching getString.
                        codigoModalidade = !jSONObject.isNull("codigo_modalidade") ? jSONObject.getString("codigo_modalidade") : "";
                    } catch (JSONException unused) {
                        codigoModalidade = "";
                    }
                    // The loyalty program screen opens only when both the session token and the
                    // stored modality code are non-empty; if either is empty, the loyalty login
                    // screen opens instead.
                    if ((!SessaoUtil.getSessionToken((BaseActivity) drawerDelegate.activity).equalsIgnoreCase("")) && (!codigoModalidade.equalsIgnoreCase(""))) {
                        intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ProgramaDeFidelidadeActivity.class).getClass());
                    } else {
                        intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(LoginFidelidadeActivity.class).getClass());
                    }
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_filmes", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarFilmesActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_espetaculos", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarEspetaculosActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_estacionamento", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(EstacionamentoActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_guardar_vaga", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(GuardarVagaActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_shopping", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ShoppingActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_servicos_shopping", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarServicosDoShoppingActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_planta", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    // The floor-plan intent comes from AppUtils rather than the screen registry,
                    // but it is still started and may finish the current screen like the other
                    // branches.
                    intent = AppUtils.buildPlantaIntent((BaseActivity) drawerDelegate.activity);
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_eventos", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarEventosActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_promocoes", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarPromocoesActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_noticias", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarNoticiasActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_favoritos", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarFavoritosActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_meus_cupons", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsActivity.class).getClass());
                } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_cupons", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                    intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass());
                } else {
                    // Each social-network branch fills an analytics bundle with the home-screen
                    // category under "categoria" and the app label under "aplicativo", logs it as
                    // "abrir_aplicativo", then opens the app or page directly. Clearing
                    // startsActivity keeps the intent-start step below from running.
                    if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_facebook", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_facebook, bundle, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle, "abrir_aplicativo");
                        ((BaseActivity) drawerDelegate.activity).openFacebook();
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_instagram", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle2 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle2, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_instagram, bundle2, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle2, "abrir_aplicativo");
                        ((BaseActivity) drawerDelegate.activity).openInstagram();
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_twitter", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle3 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle3, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_twitter, bundle3, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle3, "abrir_aplicativo");
                        ((BaseActivity) drawerDelegate.activity).openTwitter();
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_youtube", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle4 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle4, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_youtube, bundle4, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle4, "abrir_aplicativo");
                        ((BaseActivity) drawerDelegate.activity).openYoutube();
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_tiktok", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle5 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle5, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tiktok, bundle5, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle5, "abrir_aplicativo");
                        // TikTok is opened as a URL from resources through the IntentLauncher
                        // custom tab, not through a dedicated open method on the activity.
                        IntentLauncher helper = ((BaseActivity) drawerDelegate.activity).helper;
                        helper.openInCustomTab(helper.activity.getResources().getString(R.string.tiktok_url));
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_whatsapp", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle6 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle6, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_whatsapp, bundle6, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle6, "abrir_aplicativo");
                        // The WhatsApp target is read from a string resource and handed to the
                        // helper's openWhatsApp.
                        String string = ((BaseActivity) drawerDelegate.activity).getString(R.string.whatsapp_shopping);
                        ((BaseActivity) drawerDelegate.activity).helper.openWhatsApp(string);
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_linkedin", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        Bundle bundle7 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle7, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tiktok, bundle7, "aplicativo");
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle7, "abrir_aplicativo");
                        IntentLauncher helper2 = ((BaseActivity) drawerDelegate.activity).helper;
                        helper2.openInCustomTab(helper2.activity.getResources().getString(R.string.linkedin_url));
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_site", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        // The site label goes under "item_nome" instead of "aplicativo", and the
                        // event is logged as "abrir_navegador". When the site_url_externo flag is
                        // true, only a toast with the URL is shown and "mini_browser" records the
                        // no-value; otherwise an alert titled with the menu label shows the URL
                        // and the yes-value is recorded.
                        Bundle bundle8 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle8, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_site, bundle8, "item_nome");
                        if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.site_url_externo)) {
                            ((BaseActivity) drawerDelegate.activity).showToast(((BaseActivity) drawerDelegate.activity).getString(R.string.site_url));
                            c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_sucesso_nao, bundle8, "mini_browser");
                        } else {
                            c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_sucesso_sim, bundle8, "mini_browser");
                            ((BaseActivity) drawerDelegate.activity).showAlert(((BaseActivity) drawerDelegate.activity).getString(R.string.site_url), ((BaseActivity) drawerDelegate.activity).getString(R.string.menu_site));
                        }
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle8, "abrir_navegador");
                        startsActivity = false;
                    } else if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_site_2", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                        // Follows the same rule as the first site entry, but uses the second URL,
                        // its own external flag and its own labels.
                        Bundle bundle9 = new Bundle();
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_tela_inicial, bundle9, "categoria");
                        c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_site2, bundle9, "item_nome");
                        if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.site_url_2_externo)) {
                            c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_sucesso_nao, bundle9, "mini_browser");
                            ((BaseActivity) drawerDelegate.activity).showToast(((BaseActivity) drawerDelegate.activity).getString(R.string.site_url_2));
                        } else {
                            c_2.q((BaseActivity) drawerDelegate.activity, R.string.ga_sucesso_sim, bundle9, "mini_browser");
                            ((BaseActivity) drawerDelegate.activity).showAlert(((BaseActivity) drawerDelegate.activity).getString(R.string.site_url_2), ((BaseActivity) drawerDelegate.activity).getString(R.string.menu_site_2));
                        }
                        ((BaseActivity) drawerDelegate.activity).analytics.logEvent(bundle9, "abrir_navegador");
                        startsActivity = false;
                    } else {
                        if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_qrcode", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                            intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(QRCodeActivity.class).getClass());
                        } else {
                            if (menuItem.getItemId() == ((BaseActivity) drawerDelegate.activity).getResources().getIdentifier("menu_sobre", "id", ((BaseActivity) drawerDelegate.activity).getPackageName())) {
                                intent = new Intent((Context) drawerDelegate.activity, RalratroPlazaApplication.screenRegistry.resolve(SobreActivity.class).getClass());
                            } else {
                                // Any id not matched above starts no activity; it navigates up to
                                // the parent declared for the current activity, and does nothing
                                // when none is declared.
                                startsActivity = false;
                                Intent parentIntent = NavUtils.getParentActivityIntent((BaseActivity) drawerDelegate.activity);
                                if (parentIntent != null) {
                                    // The intent flags are replaced, not added to, before calling
                                    // navigateUpTo.
                                    parentIntent.setFlags(603979776);
                                    ((BaseActivity) drawerDelegate.activity).navigateUpTo(parentIntent);
                                }
                            }
                        }
                    }
                }
                // Only branches that built an intent reach here; a successful start also finishes
                // the current screen.
                if (startsActivity) {
                    ((BaseActivity) drawerDelegate.activity).startActivity(intent);
                    Context activity = (Context) drawerDelegate.activity;
                    // The current screen is kept when it is DestaquesActivity or when the started
                    // activity uses the dialog theme. In those cases the new screen sits on top
                    // and Back returns to the current one.
                    if (!(activity instanceof DestaquesActivity) && intent.resolveActivityInfo(activity.getPackageManager(), 129).theme != R.style.Theme_Mobitsplaza_Dialog_ActionBar) {
                        ((BaseActivity) drawerDelegate.activity).finish();
                    }
                }
                // Set for every item other than the already-checked one, including social links
                // and up navigation, so the caller sees the selection as handled.
                navigate = true;
            }
            z = navigate;
        }
        return z;
    }


    @Override
    public final Object getCipherInstance(String s) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Providers are tried in this order and skipped when they are not installed, since
        // Security.getProvider returns null for an unknown name.
        String[] provider_ = {
                "GmsCore_OpenSSL",
                "AndroidOpenSSL"
        };
        CipherRegistry cipherRegistry = CipherRegistry.instance;
        ArrayList<Provider> findAvailableCipherProviders = new ArrayList<>();
        // The bound of 2 matches the length of the provider name array above; adding a name
        // requires raising it.
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(provider_[i]);
            if (provider != null) {
                findAvailableCipherProviders.add(provider);
            }
        }
        Exception exc = null;
        for (Provider provider2 : findAvailableCipherProviders) {
            try {
                // Returns the first cipher the target CipherEngine produces without throwing;
                // exceptions from a provider are swallowed so the next one can be tried.
                return ((CipherEngine) this.target).getCipher(s, provider2);
            } catch (Exception e) {
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // Reached when no named provider is installed or every attempt threw; passing null leaves
        // provider choice to the engine, and any exception from this last call propagates to the
        // caller.
        return ((CipherEngine) this.target).getCipher(s, null);
    }


    /**
     * Returns null for a missing or empty value and for text that is not a valid int. For example,
     * "gcm.n.badge" holding "abc" logs "Couldn't parse value of badge(abc) into an int" and yields
     * null.
     */
    public final Integer getIntParam(String s) {
        String param = getParam(s);
        if (!TextUtils.isEmpty(param)) {
            try {
                return Integer.parseInt(param);
            } catch (NumberFormatException unused) {
                String stripNotificationPrefix = stripNotificationPrefix(s);
                int length = String.valueOf(stripNotificationPrefix).length();
                int length2 = String.valueOf(param).length();
                // The 38 added to the capacity is the length of the fixed text: 24 for the prefix,
                // 1 for "(" and 13 for ") into an int". The builder still grows if the estimate is
                // short.
                StringBuilder sb = new StringBuilder(length + 38 + length2);
                sb.append("Couldn't parse value of ");
                sb.append(stripNotificationPrefix);
                sb.append("(");
                sb.append(param);
                sb.append(") into an int");
                Log.w("NotificationParams", sb.toString());
            }
        }
        return null;
    }


    /**
     * Returns null for a missing or empty value and for text that is not a JSON array, logging a
     * warning in the second case. getLocalizedMessage relies on this null to format without
     * arguments.
     */
    public final JSONArray getJsonArrayParam(String s) {
        String param = getParam(s);
        if (!TextUtils.isEmpty(param)) {
            try {
                return new JSONArray(param);
            } catch (JSONException unused) {
                String stripNotificationPrefix = stripNotificationPrefix(s);
                int length = String.valueOf(stripNotificationPrefix).length();
                int length2 = String.valueOf(param).length();
                // 50 is the fixed text length: 23 for "Malformed JSON for key ", 2 for ": " and 25
                // for ", falling back to default".
                StringBuilder sb = new StringBuilder(length + 50 + length2);
                sb.append("Malformed JSON for key ");
                sb.append(stripNotificationPrefix);
                sb.append(": ");
                sb.append(param);
                sb.append(", falling back to default");
                Log.w("NotificationParams", sb.toString());
            }
        }
        return null;
    }


    public final ArrayList<String> getActiveNetworkTypes() {
        // Requires target to be a ConnectivityManager; the active network's capabilities go
        // through getNetworkTypes, so missing capabilities come back as ["none"].
        ConnectivityManager connectivityManager = (ConnectivityManager) this.target;
        Network activeNetwork = connectivityManager.getActiveNetwork();
        return getNetworkTypes(((ConnectivityManager) this.target).getNetworkCapabilities(activeNetwork));
    }


    /**
     * Resolves a notification text for key str2, with str as the package used to look up string
     * resources. A literal value under the key wins. Otherwise str2 + "_loc_key" names a string
     * resource, optionally formatted with the JSON array under str2 + "_loc_args". For example,
     * "gcm.n.body_loc_key" = "welcome" with "gcm.n.body_loc_args" = ["3"] gives getString(welcome,
     * "3"). null means the caller should use its default.
     */
    public final String getLocalizedMessage(Resources resources, String str, String str2) {
        String[] str3;
        String param = getParam(str2);
        if (!TextUtils.isEmpty(param)) {
            return param;
        }
        String param2 = getParam(str2 + "_loc_key");
        if (TextUtils.isEmpty(param2)) {
            return null;
        }
        // getIdentifier returns 0 for an unknown name, which is logged and turned into null rather
        // than passed to getString, where it would throw.
        int identifier = resources.getIdentifier(param2, "string", str);
        if (identifier == 0) {
            String stripNotificationPrefix = stripNotificationPrefix(str2 + "_loc_key");
            int length = String.valueOf(stripNotificationPrefix).length();
            int length2 = str2.length();
            // 49 is the fixed text length: 21 for " resource not found: " and 28 for " Default
            // value will be used.".
            StringBuilder sb = new StringBuilder(length + 49 + length2);
            sb.append(stripNotificationPrefix);
            sb.append(" resource not found: ");
            sb.append(str2);
            sb.append(" Default value will be used.");
            Log.w("NotificationParams", sb.toString());
            return null;
        }
        JSONArray jsonArrayParam = getJsonArrayParam(str2 + "_loc_args");
        if (jsonArrayParam == null) {
            str3 = null;
        } else {
            int length3 = jsonArrayParam.length();
            String[] strArr = new String[length3];
            for (int i = 0; i < length3; i++) {
                // optString turns every element into text, so numeric arguments arrive as strings
                // and must match %s placeholders in the resource.
                strArr[i] = jsonArrayParam.optString(i);
            }
            str3 = strArr;
        }
        // A missing or malformed args array falls back to the unformatted resource string instead
        // of failing.
        if (str3 == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, (Object[]) str3);
        } catch (MissingFormatArgumentException e) {
            String stripNotificationPrefix2 = stripNotificationPrefix(str2);
            String arrays = Arrays.toString(str3);
            int length4 = String.valueOf(stripNotificationPrefix2).length();
            int length5 = String.valueOf(arrays).length();
            // 58 is the fixed text length: 28 for the prefix, 2 for ": " and 28 for the closing
            // sentence.
            StringBuilder sb2 = new StringBuilder(length4 + 58 + length5);
            sb2.append("Missing format argument for ");
            sb2.append(stripNotificationPrefix2);
            sb2.append(": ");
            sb2.append(arrays);
            sb2.append(" Default value will be used.");
            Log.w("NotificationParams", sb2.toString(), e);
            return null;
        }
    }



    /**
     * Requires target to be a Bundle. A "gcm.n." key that is absent is retried in its
     * "gcm.notification." form. For example, with only "gcm.notification.title" present,
     * getParam("gcm.n.title") returns that value; when both forms exist, the short one wins. Keys
     * without the prefix are looked up as given, and the result is null when no usable string is
     * found.
     */
    public final String getParam(String k) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(k) && k.startsWith("gcm.n.")) {
            String notificationKey;
            if (!k.startsWith("gcm.n.")) {
                notificationKey = k;
            } else {
                notificationKey = k.replace("gcm.n.", "gcm.notification.");
            }
            if (((Bundle) this.target).containsKey(notificationKey)) {
                k = notificationKey;
            }
        }
        return bundle.getString(k);
    }

    /**
     * Requires target to be a CrashHandler. Synchronizing on it makes threads that crash at the
     * same time report one after another.
     */
    public final void onUncaughtException(CrashContext crashContext, Thread thread, Throwable th) {
        CrashHandler crashHandler = (CrashHandler) this.target;
        synchronized (crashHandler) {
            Objects.toString(th);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            // The timestamp is taken before submission so the report records when the crash was
            // handled, not when the background worker gets to it.
            long currentTimeMillis = System.currentTimeMillis();
            Store task = crashHandler.backgroundWorker.submit(new ReportTask(crashHandler, currentTimeMillis, th, thread, crashContext));
            try {
                // Any exception from waiting on the report task is logged and not rethrown, so the
                // crash path here does not throw a second exception.
                CrashUtils.await(task);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }


    // Copy of the data that keeps only the "google.c.a." keys and "from"
    public final Bundle getAnalyticsBundle() {
        // Keys are removed from a copy while iterating the target's own key set, which leaves the
        // target intact and avoids changing the set being iterated.
        Bundle bundle = new Bundle((Bundle) this.target);
        for (String key : ((Bundle) this.target).keySet()) {
            if (!key.startsWith("google.c.a.") && !key.equals("from")) {
                bundle.remove(key);
            }
        }
        return bundle;
    }


    /**
     * Intentionally empty; menu changes need no handling for drawer navigation.
     */
    @Override
    public final void onMenuChanged(MenuBuilder menuBuilder) {
    }


    /**
     * Requires target to be a CameraController. The failure message is logged only when the camera
     * logger allows that level. The controller's lifecycle is then moved back to CREATED and an
     * error code is reported.
     */
    @Override
    public final void onFailure(Throwable th) {
        TagLogger logger = CameraController.LOGGER;
        String localizedMessage = th.getLocalizedMessage();
        if (logger.isLoggable(6)) {
            Log.e("CameraXSource", logger.format(localizedMessage));
        }
        ((CameraController) this.target).lifecycle.setCurrentState(Lifecycle.State.CREATED);
        ((CameraController) this.target).reportError(302);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Requires target to be a CameraController and obj to be a CameraResult; the actual
        // handling is deferred to a CameraCallback built from this instance and the result.
        CameraResult cameraResult = (CameraResult) obj;
        CameraController cameraController = (CameraController) this.target;
        TaskExecutor taskExecutor = cameraController.executor;
        CameraCallback callback = new CameraCallback(this, cameraResult, 12);
        Context context = cameraController.contextHolder.context;
        Object lock = ContextCompatLock.LOCK;
        // The callback is handed to the controller's TaskExecutor together with the main-thread
        // executor of the controller's context.
        taskExecutor.execute(callback, ContextCompat.getMainExecutor(context));
    }


    @Override
    public final Object onTaskComplete(TaskResult taskResult) {
        // Requires target to be a Source; the result's value or error is forwarded to its
        // callbacks, and the return value is always null.
        if (taskResult.isSuccess()) {
            ((Source) this.target).callbacks.onSuccess(taskResult.getValue());
            return null;
        }
        ((Source) this.target).callbacks.onFailure(taskResult.getError());
        return null;
    }
}
