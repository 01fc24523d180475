package app.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.Locale;

import app.ui2.AppUtils;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;


public final class IntentLauncher {

    public final Activity activity;

    public IntentLauncher(Activity activity) {
        this.activity = activity;
    }

    /** Fecha o teclado virtual. */
    public static void hideKeyboard(Activity activity) {
        // The keyboard is closed through the focused view's window token; when no view has focus,
        // nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public final void openWebPage(String url) {
        Uri uri = Uri.parse(
                url.contains("http://") || url.contains("https://") || url.contains("HTTP://") |
                        url.contains("HTTPS://")
                        ? url
                        : "http://" + url).normalizeScheme();

        // The screen class is resolved through screenRegistry, and the runtime class of the
        // resolved object is the one started.
        Intent it = new Intent(activity.getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(ExibirSiteActivity.class).getClass());
        // The address is passed as the "url" extra, in its normalized string form.
        it.putExtra("url", uri.toString());
        activity.startActivity(it);
    }

    /**
     * Same scheme handling and target screen as openWebPage, plus a "titulo" extra.
     */
    public final void openWebPageWithTitle(String url, String titulo) {
        Uri uri = Uri.parse(
                url.contains("http://") || url.contains("https://") || url.contains("HTTP://") |
                        url.contains("HTTPS://") ? url : "http://"
                        + url).normalizeScheme();

        Intent it = new Intent(activity.getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(ExibirSiteActivity.class).getClass());
        it.putExtra("url", uri.toString());
        it.putExtra("titulo", titulo);
        activity.startActivity(it);
    }

    public final void openInCustomTab(String urlString) {
        urlString = urlString.startsWith("tel:")
                ? urlString
                : (urlString.contains("http://") || urlString.contains("https://") || urlString.contains("HTTP://") |
                urlString.contains("HTTPS://") ? !urlString.toLowerCase()
                .startsWith("http://docs.google.com/gview?embedded=true&url=")
                        ? extensaoArquivoUrl(urlString).equals("pdf")
                        ? "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlString)
                        : urlString
                        : urlString : "http://" + urlString);

        Uri uri = Uri.parse(urlString).normalizeScheme();

        Context context = activity;
        try {
            // ORing with 0xff000000 forces the alpha byte to 255, so each toolbar colour is fully
            // opaque even if the resource has transparency.
            CustomTabColorSchemeParams colorSchemeParams = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(0xff000000 | context.getColor(R.color.preto_custom_tabs)).build();

            CustomTabColorSchemeParams colorSchemeParamsClaro = new CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(0xff000000 | context.getColor(R.color.branco_custom_tabs)).build();

            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setShowTitle(true);
            builder.setShareState(CustomTabsIntent.SHARE_STATE_OFF);
            builder.setUrlBarHidingEnabled(true);
            // COLOR_SCHEME_SYSTEM makes the tab follow the device light or dark setting, which
            // picks between the two parameter sets built above.
            builder.setColorScheme(CustomTabsIntent.COLOR_SCHEME_SYSTEM);

            // Dark scheme in black, the default (light) one in white.
            builder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorSchemeParams);
            builder.setDefaultColorSchemeParams(colorSchemeParamsClaro);

            builder.build().launchUrl(context, uri);

        } catch (ActivityNotFoundException e) {
            // The fallback receives the already rewritten address, so a PDF still opens through
            // the gview link.
            openWebPage(urlString);
        }
    }

    /**
     * Returns the lowercased text after the last '.', or "" when there is no dot or the dot is the
     * first character. It does not stop at '/' or '?', so "a.b/c" yields "b/c".
     */
    private static String extensaoArquivoUrl(String path) {
        String extension = "";
        path = path.toLowerCase();
        int i = path.lastIndexOf('.');
        if (i > 0) {
            extension = path.substring(i + 1);
        }
        return extension;
    }

    public final void openWhatsApp(String telefone) {
        String whatsappMensagem = "https://wa.me/";
        String prefixo55 = "55";
        String telefoneTratado = "";
        // Keeps digits only, then strips leading zeros while always keeping the last digit: "(011)
        // 98765-4321" becomes "11987654321".
        telefone = telefone.replaceAll("[^0-9]", "").replaceFirst("^0+(?!$)", "");
        if ((telefone.length() == 12 || telefone.length() == 13 || telefone.length() == 14) && telefone.substring(0, 2)
                .equals(prefixo55)) {
            telefoneTratado = telefone;
        } else if (telefone.length() == 10 || telefone.length() == 11) {
            telefoneTratado = prefixo55 + telefone;
        }
        String urlFull = whatsappMensagem + telefoneTratado;

        Uri uri = Uri.parse(urlFull);
        openInCustomTab(uri.toString());
    }

    public final void shareText(String assunto, String texto) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, assunto);
        share.putExtra(Intent.EXTRA_TEXT, texto);

        // The flag is set on the inner share intent, not on the chooser that wraps it.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        activity.startActivity(Intent.createChooser(share,
                activity.getResources().getString(R.string.escolha_onde_compartilhar)));
    }

    public final void sendEmail(String email, String assunto, String texto) {
        Activity act = activity;
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL expects an array of addresses, hence the single-element array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        emailIntent.putExtra(Intent.EXTRA_TEXT, texto);
        try {
            act.startActivity(Intent.createChooser(emailIntent,
                    act.getResources().getString(R.string.enviar_email_por)));
        } catch (android.content.ActivityNotFoundException ex) {
            // If no app can take the intent, an error dialog is shown and the exception is not
            // propagated.
            AppUtils.showErrorDialog(act, R.string.erro_email);
        }
    }

    public final void dialPhone(String ddd_telefone) {
        Activity a = activity;
        try {
            // Dashes are removed, and if a ')' is present, everything up to it is dropped and the
            // rest trimmed: "(11) 3456-7890" becomes "34567890".
            ddd_telefone = ddd_telefone.replace("-", "");
            String telefoneTratado = ddd_telefone.contains(")")
                    ? ddd_telefone.substring(ddd_telefone.indexOf(")") + 1, ddd_telefone.length()).trim()
                    : ddd_telefone;
            // ACTION_DIAL only pre-fills the dialer and does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            String number = "tel:" + telefoneTratado;
            intent.setData(Uri.parse(number));
            a.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            AppUtils.showErrorDialog(a, R.string.erro_ao_realizar_ligacao);
        }
    }

    public static void openHighlights(Context context) {
        Intent intent = new Intent(context,
                RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());

        // CLEAR_TOP together with SINGLE_TOP reuses an existing highlights instance: it finishes
        // the screens above it and delivers the intent through onNewIntent instead of recreating
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static boolean isUpdateAvailable(String versaoRemota) {
        // Accepts only dot-separated digit groups such as "2.10.3"; null, empty, "2.x" or "2."
        // return false.
        if (versaoRemota == null || versaoRemota.isEmpty() || !versaoRemota.matches("^\\d+(\\.\\d+)*$")) {
            return false;
        }

        String[] versaoRemotaParts = versaoRemota.split("\\.");

        try {
            PackageInfo pInfo = RalratroPlazaApplication.appContext.getPackageManager()
                    .getPackageInfo(RalratroPlazaApplication.appContext.getPackageName(), 0);

            // Identical strings mean no update, which is decided before any parsing.
            if (pInfo.versionName.equals(versaoRemota)) {
                return false;
            }

            String[] versaoLocalParts = pInfo.versionName.split("\\.");
            // lengthMax is the larger part count, and missing parts count as 0. Local "1.2"
            // against remote "1.2.1" compares 1=1, 2=2, then 0<1, and returns true. Against
            // "1.2.0", no part differs, so the result is false.
            int compare = Integer.compare(versaoRemotaParts.length, versaoLocalParts.length);
            int lengthMax = compare < 0 ? versaoLocalParts.length : versaoRemotaParts.length;

            for (int i = 0; i < lengthMax; i++) {
                int partLocal =
                        i >= versaoLocalParts.length ? 0 : Integer.parseInt(versaoLocalParts[i]);
                int partRemote =
                        i >= versaoRemotaParts.length ? 0 : Integer.parseInt(versaoRemotaParts[i]);

                // The first differing part decides the result: a higher local part gives false, a
                // higher remote part gives true.
                if (partLocal > partRemote) {
                    return false;
                } else if (partLocal < partRemote) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Reached when all parts are equal or when the package lookup fails.
        return false;
    }

    public static String getPasswordHint(Context context) {
        SharedPreferences settings =
                context.getSharedPreferences("configuracao_app", Context.MODE_PRIVATE);

        String hintSenha = "";
        try {
            // The key depends only on whether the default language is "pt"; every other language
            // reads the "_en" key. Both keys default to "".
            if (Locale.getDefault().getLanguage().equals("pt")) {
                hintSenha = settings.getString("config_app_hint_senha", "");
            } else {
                hintSenha = settings.getString("config_app_hint_senha_en", "");
            }

        } catch (Exception ignored) {
        }

        // Returns "" when the key is missing or any exception is caught.
        return hintSenha;
    }
}
