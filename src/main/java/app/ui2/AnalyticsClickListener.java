/*
 * Handles clicks for three unrelated buttons, chosen by action. Action 0 opens a coupon offer's
 * link, action 1 opens a store contact link, and any other action opens the version URL from the
 * splash screen's config. The two Object fields only make sense together with action, so each
 * constructor call must pair the action with matching types, or onClick throws ClassCastException.
 * Actions 0 and 1 fill a Bundle with values passed through truncarFirebase and log an
 * "abrir_navegador" event; the default action logs nothing.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.CupomFragment;
import br.com.ralratro.mobitsplaza.LojaFragment;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class AnalyticsClickListener implements View.OnClickListener {
    public final int action;
    public final Object inputHolder;
    public final Object holder;

    /**
     * Argument order is inputHolder, action, holder: the first is the fragment or SplashActivity,
     * the last is the Offer, LinkItem or IntentLauncher.
     */
    public AnalyticsClickListener(Object inputHolder, int action, Object holder) {
        this.action = action;
        this.inputHolder = inputHolder;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object holder = this.holder;
        Object inputHolder = this.inputHolder;
        switch (action) {
            case 0:
                Bundle bundle = new Bundle();
                CupomFragment fragment = (CupomFragment) inputHolder;
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_cupom)));
                app.mall.model.Offer offer = (app.mall.model.Offer) holder;
                bundle.putString("item_id", fragment.truncarFirebase(String.valueOf(offer.id)));
                String mode = offer.linkMode;
                // Only the exact value "browser" opens externally; a null or any other linkMode
                // takes the else branch. Here the URL is opened before the event is logged.
                if (mode != null && mode.equals("browser")) {
                    fragment.abrirUrlNavegador(offer.linkUrl);
                    bundle.putString("mini_browser", fragment.truncarFirebase("nao"));
                } else {
                    fragment.abrirUrl(offer.linkUrl);
                    bundle.putString("mini_browser", fragment.truncarFirebase("sim"));
                }
                fragment.getmFirebaseAnalytics().logEvent(bundle, "abrir_navegador");
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                LojaFragment fragment2 = (LojaFragment) inputHolder;
                bundle2.putString("categoria", fragment2.truncarFirebase(fragment2.getString(R.string.ga_loja)));
                bundle2.putString("item_nome", fragment2.truncarFirebase(fragment2.getString(R.string.ga_contato_especial)));
                app.mall.model.LinkItem linkItem = (app.mall.model.LinkItem) holder;
                bundle2.putString("url", fragment2.truncarFirebase(linkItem.url));
                String mode2 = linkItem.mode;
                // getClass() throws NullPointerException on a null mode, so such an item fails
                // after url is in the bundle but before anything is logged or opened.
                mode2.getClass();
                boolean equals = mode2.equals("browser");
                String url = linkItem.url;
                if (!equals) {
                    if (mode2.equals("webview")) {
                        bundle2.putString("mini_browser", fragment2.truncarFirebase(fragment2.getString(R.string.ga_sucesso_sim)));
                        // In the webview branch the event is logged first, then abrirUrl also
                        // receives the item title.
                        fragment2.getmFirebaseAnalytics().logEvent(bundle2, "abrir_navegador");
                        fragment2.abrirUrl(url, linkItem.title);
                        return;
                    }
                    // A mode that is neither "browser" nor "webview" ends here, with no event and
                    // no URL opened.
                    return;
                }
                bundle2.putString("mini_browser", fragment2.truncarFirebase(fragment2.getString(R.string.ga_sucesso_nao)));
                fragment2.getmFirebaseAnalytics().logEvent(bundle2, "abrir_navegador");
                fragment2.abrirUrlNavegador(url);
                return;
            default:
                app.utils.IntentLauncher launcher = (app.utils.IntentLauncher) holder;
                app.mall.model.AppConfig config = ((SplashActivity) inputHolder).versionInfo;
                launcher.getClass();
                String fallback = config.getVersionUrl();
                if (config.getVersionUrl().contains("market://")) {
                    fallback = config.getVersionUrl().replace("market://", "https://play.google.com/store/apps/");
                }
                String url2 = config.getVersionUrl();
                Activity activity = launcher.activity;
                // The raw URL is tried first; if startActivity throws any Exception, the fallback
                // is launched instead, and an exception from that second call leaves onClick.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url2)));
                    return;
                } catch (Exception e) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(fallback)));
                    return;
                }
        }
    }
}
