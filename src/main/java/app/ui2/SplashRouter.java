/*
 * Serves three callback roles, chosen by constructor and discriminator, with field holding a
 * different object for each. As an image-load callback it shows or hides an ImageView or
 * ProgressBar. As the highlights screen's query listener it debounces typing with a Timer before
 * searching. As the completion listener on the splash screen it reads deep-link parameters from
 * the launch Intent, queues the target screens on the activity's navigator, then starts them or
 * the default Intent in field, and finishes the splash.
 */
package app.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Timer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class SplashRouter implements SearchView.OnQueryTextListener, Callback, OnCompleteListener {
    // Selects which callback behaviour this instance provides
    public final int ActivityDiscriminator;
    public final Object owner;
    /**
     * Holds an ImageView or ProgressBar for image callbacks, a Timer for search, and the fallback
     * Intent for splash routing.
     */
    public Object field;

    public SplashRouter(Object owner, int ActivityDiscriminator, Object field) {
        this.ActivityDiscriminator = ActivityDiscriminator;
        this.owner = owner;
        this.field = field;
    }

    /**
     * The search role starts with a fresh Timer so the first text change has a timer to cancel.
     */
    public SplashRouter(DestaquesActivity activity) {
        this.ActivityDiscriminator = 0;
        this.owner = activity;
        this.field = new Timer();
    }

    @Override
    public final void onError(Exception e) {
        // Discriminator 1 leaves the view as it is, 3 hides the ProgressBar, and any other value
        // clears the ImageView background to transparent.
        switch (this.ActivityDiscriminator) {
            case 1:
                break;
            case 3:
                ((ProgressBar) field).setVisibility(View.GONE);
                break;
            default:
                ((ImageView) field).setBackgroundResource(android.R.color.transparent);
                return;
        }
    }

    @Override
    public final boolean onQueryTextChange(String CharSequence) {
        ((Timer) this.field).cancel();
        DestaquesActivity destaquesActivity = (DestaquesActivity) this.owner;
        destaquesActivity.buscaAnterior = CharSequence.toString();
        // Under three characters the results are cleared and the hint shown with no search
        // scheduled: "ab" clears the list, while "abc" schedules a search.
        if (destaquesActivity.buscaAnterior.length() < 3) {
            destaquesActivity.termoBusca = "";
            destaquesActivity.resultados.clear();
            destaquesActivity.listaResultados.setAdapter(null);
            destaquesActivity.avisoPesquisa.setVisibility(View.VISIBLE);
            return true;
        }
        Timer timer = new Timer();
        this.field = timer;
        // DelayedSearchTask runs 500 ms later on the Timer's own thread, and only if no further
        // keystroke cancels it first.
        timer.schedule(new DelayedSearchTask(0, this), 500L);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Submitting is consumed and does nothing; searches come only from text changes.
        return true;
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity splashActivity = (SplashActivity) this.owner;
        // Routing only applies when the launch Intent has both an action and a data URI.
        if (splashActivity.getIntent().getAction() != null && splashActivity.getIntent().getData() != null) {
            int l = 1;
            // linkPending becomes true before any parameter is checked, so every launch with
            // action and data takes the navigator path below.
            splashActivity.linkPending = true;
            Uri data = splashActivity.getIntent().getData();
            String string = data.getQueryParameter("t");
            String string2 = data.getQueryParameter("url");
            String string3 = data.getQueryParameter("modo");
            // Parameter t names a content type and url an external page; an empty value counts as
            // absent.
            boolean bl = string != null && !string.isEmpty();
            boolean bl2 = string2 != null && !string2.isEmpty();
            // Any deep-link launch marks the first access as done.
            SharedPreferences.Editor editor = splashActivity.getSharedPreferences(splashActivity.getString(R.string.shared_pref_prefix), 0).edit();
            editor.putBoolean("primeiroAcesso", false);
            editor.apply();
            // The url route applies only when t is absent and the scheme is http or https. With
            // modo=browser it queues a VIEW intent for an external browser; otherwise it opens the
            // page in ExibirSiteActivity.
            if (bl2 && !bl && isWebUrl(string2)) {
                try {
                    if (string3 != null && string3.equalsIgnoreCase("browser")) {
                        splashActivity.navigator.addNextIntent(new Intent("android.intent.action.VIEW", Uri.parse(string2)));
                    } else {
                        Intent intent = new Intent(splashActivity.getApplicationContext(), ExibirSiteActivity.class);
                        intent.putExtra("url", string2);
                        splashActivity.navigator.addNextIntent(intent);
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (bl) {
                // Maps t to a route index; l starts at 1, so "cupom" keeps 1. For example t=filme
                // gives 2 and opens the movie link, while an unknown value gives -1 and matches no
                // route.
                switch (string) {
                    case "evento":
                        l = 0;
                        break;
                    case "cupom":
                        break;
                    case "filme":
                        l = 2;
                        break;
                    case "promo":
                        l = 3;
                        break;
                    case "espetaculo":
                        l = 4;
                        break;
                    default:
                        l = -1;
                        break;
                }
                switch (l) {
                    case 0:
                        splashActivity.openEventDeepLink(data);
                        break;
                    case 1:
                        splashActivity.openCouponDeepLink(data);
                        break;
                    case 2:
                        splashActivity.openMovieDeepLink(data);
                        break;
                    case 3:
                        splashActivity.openPromotionDeepLink(data);
                        break;
                    case 4:
                        splashActivity.openShowDeepLink(data);
                        break;
                    default:
                        break;
                }
            }
        }
        if (splashActivity.linkPending) {
            // Starts the queued stack in a new task (TaskStackBuilder throws when nothing was queued)
            splashActivity.navigator.startActivities();
        } else {
            // Without a deep link, the Intent supplied as field at construction is started.
            splashActivity.startActivity((Intent) this.field);
        }
        // The splash activity finishes on both paths.
        splashActivity.finish();
    }

    /**
     * The scheme is compared case-insensitively, so "HTTPS" passes; a string with no scheme gives
     * null and is rejected.
     */
    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"));
    }

    @Override
    public final void onSuccess() {
        // Discriminators 1 and default make the ImageView visible; 3 hides the ProgressBar.
        switch (this.ActivityDiscriminator) {
            case 1:
                ((ImageView) field).setVisibility(View.VISIBLE);
                return;
            case 3:
                ((ProgressBar) field).setVisibility(View.GONE);
                return;
            default:
                ((ImageView) field).setVisibility(View.VISIBLE);
                return;
        }
    }
}
