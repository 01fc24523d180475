/*
 * Clears every entry from a SharedPreferences file named by a fixed prefix followed by the given
 * text.
 */
package app.utils;

import android.content.SharedPreferences;

import java.util.regex.Pattern;

import app.ui2.BaseActivity;

public abstract class CardPreferences {
    /**
     * Sixteen uppercase hex digit characters, where index 0 to 15 maps to '0' through 'F'.
     */
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /** Padrão de número de cartão (13 a 19 dígitos); o resultado não é guardado. */
    static {
        Pattern.compile("^\\d{13,19}$");
    }


    public static void clearCardPreferences(BaseActivity baseActivity, String text) {
        SharedPreferences settings =
                baseActivity.getSharedPreferences("CARTAONEPOS" + text, 0);

        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        // commit writes synchronously, so the calling thread blocks until the emptied file is
        // saved. Mode 0 passed above is MODE_PRIVATE.
        editor.commit();
    }
}
