package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import android.os.Handler;
import android.os.Looper;

import app.callbacks.CallbackDispatcher;
import app.ui2.ActionDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Follows the outcome of parking payments to ask for an app rating: after a paid ticket with no
 * payment error since the last prompt, the rating dialog is shown once per app version.
 */
public final class LinkcPaymentUtils {

    /** Parking payments notified in this process. */
    public static int flag;

    private static final String PAGAMENTOS_SEM_ERRO = "pagamentosEstacionamentoSemErro";

    private LinkcPaymentUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A parking payment went through (or its receipt was shown): may ask for a rating. */
    public static void notifyPayment(Activity activity) {
        flag++;
        SharedPreferences prefs = preferences(activity);
        int pagamentos = prefs.getInt(PAGAMENTOS_SEM_ERRO, 0) + 1;
        prefs.edit().putInt(PAGAMENTOS_SEM_ERRO, pagamentos).apply();

        String version = getVersionName(activity);
        if (version.equals(prefs.getString("ultimaVersaoRequisitada", ""))) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.avaliacao_titulo)
                .setMessage(R.string.avaliacao_mensagem)
                .setPositiveButton(R.string.avaliacao_avaliar, new ActionDialogListener(15, activity))
                .setNegativeButton(R.string.avaliacao_depois, null)
                .create();
        // Shown once the current screen change has settled; CallbackDispatcher kind 25 stores the
        // version and skips finishing activities.
        new Handler(Looper.getMainLooper()).post(new CallbackDispatcher(activity, prefs, dialog, 25));
    }

    /** A parking payment or ticket query failed: no rating prompt until the next paid ticket. */
    public static void registrarErro(Context context) {
        preferences(context).edit().putInt(PAGAMENTOS_SEM_ERRO, 0).apply();
    }
}
