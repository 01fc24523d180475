/*
 * Application entry point and holder of static app-wide state: onCreate sets the application
 * context, stores a generated device id, builds the screen registry used to resolve Activity
 * classes, fills the feature flags and installs an HTTP response cache when the platform class is
 * present. The static helpers read resources, manifest metadata, SharedPreferences and
 * connectivity through appContext, so they must be called only after onCreate has run. The push
 * token is saved in and read from the same preferences file, named by shared_pref_prefix.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

import component.ComponentRef;

import creator.CreatorFactory;

public class RalratroPlazaApplication extends Application {

    public static Context appContext;
    public static ComponentRef screenRegistry;
    public static String cachedDeviceId;
    public static String packageName;
    public static HashMap<String, Boolean> featureFlags;
    public static String baseUrl;

    /**
     * Loads the base URL resource on first call and caches it in the static field for later calls.
     */
    public static String getBaseUrl() {
        if (baseUrl == null) {
            baseUrl = appContext.getResources().getString(R.string.base_url);
        }
        return baseUrl;
    }

    public static String getGcmToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getString(R.string.shared_pref_prefix), 0);

        // Returns null when no token was saved, or after saveGcmToken was given null or an empty
        // string.
        return prefs.getString("gcmToken", null);
    }

    public static boolean isCupomHabilitado() {
        return appContext.getResources().getBoolean(R.bool.cupom_habilitado);
    }

    public static boolean isCuponsHabilitados() {
        // True if either the loyalty coupons flag or the loyalty-modality coupons flag is set.
        return appContext.getResources().getBoolean(R.bool.cupons_fidelidade_habilitado) ||
                appContext.getResources().getBoolean(R.bool.cupons_modalidade_fidelidade_habilitado);
    }

    public static boolean possuiFidelidade() {
        boolean possuiFidelidade = false;

        try {
            final PackageManager packageManager = appContext.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);

            // A missing key, or a NameNotFoundException, leaves the result false.
            possuiFidelidade = applicationInfo.metaData.getBoolean("POSSUI_FIDELIDADE", false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return possuiFidelidade;
    }

    public static boolean isLoginSomenteCpf() {
        return appContext.getResources().getBoolean(R.bool.login_somente_cpf);
    }

    public static boolean isFavoritosHabilitado() {
        // featureFlags is created in onCreate with favoritos true, so this returns true unless the
        // map is changed later; an absent key gives false.
        if (featureFlags.containsKey("favoritos")) {
            return featureFlags.get("favoritos");
        }

        return false;
    }

    public static void saveGcmToken(String token) {
        // An empty token becomes null; putString with null removes the key, so getGcmToken then
        // returns null.
        String gcmToken = ((token != null) && token.isEmpty()) ? null : token;
        SharedPreferences.Editor editor = RalratroPlazaApplication.appContext
                .getSharedPreferences(RalratroPlazaApplication.appContext
                        .getString(R.string.shared_pref_prefix), MODE_PRIVATE).edit();

        editor.putString("gcmToken", gcmToken);
        // commit writes synchronously, so the token is on disk when this returns.
        editor.commit();
    }

    public static boolean hasInternetConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Needs both an active network and its capabilities; otherwise it reports no connection.
        if(connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()) != null) {
            return connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork()).hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            return false;
        }
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        CreatorFactory.instance.initialize(this, null);

        appContext = getApplicationContext();

        SharedPreferences.Editor editor = getSharedPreferences(
                getString(R.string.shared_pref_prefix), MODE_PRIVATE).edit();

        // Concatenates "android-" with the last digit of each build string's length; for example
        // BOARD 12, BRAND 5, DEVICE 7, MANUFACTURER 4, MODEL 11 and PRODUCT 3 chars give
        // "android-257413".
        String m_szDevIDShort = "android-" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;

        String serial;
        try {
            // Reads Build.SERIAL by reflection; on any failure the fixed string "serial" is used,
            // so an id is stored either way.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();

            // The UUID's two halves are the hash codes of the short id and the serial, so the same
            // device values always give the same id.
            String idUnico = "android-" + new UUID(m_szDevIDShort.hashCode(),
                    serial.hashCode()).toString();
            editor.putString("idUnicoDevice", idUnico);
        } catch (Exception e) {
            serial = "serial";

            String idUnico = "android-" + new UUID(m_szDevIDShort.hashCode(),
                    serial.hashCode()).toString();
            editor.putString("idUnicoDevice", idUnico);
        }
        editor.apply();

        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Package.toString() yields "package " plus the name; stripping that word and trimming
        // leaves the bare package name.
        RalratroPlazaApplication.packageName = RalratroPlazaApplication.class.getPackage().toString().replace("package", "").trim();
        RalratroPlazaApplication.screenRegistry = new ComponentRef(
                RalratroPlazaApplication.appContext,
                RalratroPlazaApplication.packageName);

        HashMap<String, Boolean> flags = new HashMap<>();
        flags.put("favoritos", Boolean.TRUE);
        RalratroPlazaApplication.featureFlags = flags;

        try {
            File httpCacheDir = new File(this.getCacheDir(), "http");
            // 15 MiB, that is 15,728,640 bytes, in a "http" folder under the cache dir; the
            // install is done by reflection and any failure is ignored.
            long httpCacheSize = 15 * 1024 * 1024;
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, httpCacheSize);
        } catch (Exception httpResponseCacheNotAvailable) {
        }
    }
}
