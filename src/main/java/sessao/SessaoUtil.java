package sessao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session: the token the server hands out at sign-in or sign-up (or the
 * loyalty programme's cookie carried over from the old app), kept in the "sessao" preferences.
 * The customer record itself is kept by Customer.save() in "cliente"/"cliente_objeto"; ending the
 * session forgets both.
 */
public final class SessaoUtil {

    static final String PREFS = "sessao";
    static final String KEY_TOKEN = "token";

    private SessaoUtil() {
    }

    /** The session token, or "" when nobody is signed in. */
    public static String getSessionToken(Context context) {
        String token = prefs(context).getString(KEY_TOKEN, "");
        return token == null ? "" : token;
    }

    /** Stores the token of a new session; a null or empty token ends the session instead. */
    public static void saveSessionToken(Context context, String token) {
        if (token == null || token.isEmpty()) {
            clearSession(context);
            return;
        }
        prefs(context).edit().putString(KEY_TOKEN, token).commit();
    }

    public static boolean isLoggedIn(Context context) {
        return !getSessionToken(context).isEmpty();
    }

    /** Signs out locally: drops the token and the stored customer. */
    public static void clearSession(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).commit();
        context.getSharedPreferences("cliente", Context.MODE_PRIVATE).edit().remove("cliente_objeto").commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
