package analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * What the screens log besides their own events: the screen being shown, and parameter values cut
 * to the length analytics accepts.
 */
public final class Analytics {

    /** Longest parameter value analytics keeps. */
    public static final int MAX_PARAM_LENGTH = 100;

    private Analytics() {
    }

    /** Logs a "screen_view" for the screen's name as the app reports it and the showing class. */
    public static void trackScreen(Context screen, String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", sanitizeParam(screenName));
        params.putString("screen_class", screen.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(screen).logEvent("screen_view", params);
    }

    /** The value cut to its first 100 characters; null becomes "". */
    public static String sanitizeParam(String value) {
        if (value == null) {
            return "";
        }
        return value.length() > MAX_PARAM_LENGTH ? value.substring(0, MAX_PARAM_LENGTH) : value;
    }
}
