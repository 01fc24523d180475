/*
 * Receives the result of the pending dynamic-link lookup for SplashActivity. When link data
 * arrives it sets linkPending, stores primeiroAcesso as false in the shared preferences, and
 * routes the link by its "t" query parameter to one of five openers on the activity. A failure, or
 * a null result, leaves the activity unchanged.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.net.Uri;

import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class SplashDeepLinkCallback implements com.google.android.gms.tasks.OnFailureListener, com.google.android.gms.tasks.OnSuccessListener {
    public final SplashActivity activity;

    public SplashDeepLinkCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onSuccess(Object obj) {
        char c;
        com.google.firebase.dynamiclinks.PendingDynamicLinkData dynamicLinkData = (com.google.firebase.dynamiclinks.PendingDynamicLinkData) obj;
        SplashActivity splashActivity = this.activity;
        if (dynamicLinkData != null) {
            splashActivity.linkPending = true;
            SharedPreferences.Editor edit = splashActivity.getSharedPreferences(splashActivity.getString(R.string.shared_pref_prefix), 0).edit();
            edit.putBoolean("primeiroAcesso", false);
            // apply writes the preference in the background; linkPending is already set in memory.
            edit.apply();
            // Each step is guarded against null, so a missing link or missing "t" ends with
            // linkPending set but no opener called.
            String str = dynamicLinkData.getLink() != null ? dynamicLinkData.getLink().toString() : null;
            Uri parse = str != null ? Uri.parse(str) : null;
            String queryParameter = parse != null ? parse.getQueryParameter("t") : null;
            if (queryParameter != null && !queryParameter.isEmpty()) {
                // The string first picks an index, then the index picks the opener; an unknown
                // value maps to 65535 and returns. Example: t=cupom gives 1 and calls
                // openCouponDeepLink with the whole parsed Uri.
                switch (queryParameter) {
                    case "evento":
                        c = 0;
                        break;
                    case "cupom":
                        c = 1;
                        break;
                    case "filme":
                        c = 2;
                        break;
                    case "promo":
                        c = 3;
                        break;
                    case "espetaculo":
                        c = 4;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        splashActivity.openEventDeepLink(parse);
                        return;
                    case 1:
                        splashActivity.openCouponDeepLink(parse);
                        return;
                    case 2:
                        splashActivity.openMovieDeepLink(parse);
                        return;
                    case 3:
                        splashActivity.openPromotionDeepLink(parse);
                        return;
                    case 4:
                        splashActivity.openShowDeepLink(parse);
                        return;
                    default:
                        return;
                }
            }
            return;
        }
        splashActivity.getClass();
    }
}
