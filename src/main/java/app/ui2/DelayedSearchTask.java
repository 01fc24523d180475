package app.ui2;

import java.util.TimerTask;

import app.request.SearchRequest;

import br.com.ralratro.mobitsplaza.DestaquesActivity;

import sessao.SessaoUtil;

/**
 * Runs the highlights search once typing has paused (scheduled by SplashRouter's query listener):
 * on the UI thread, a term that differs from the last one searched replaces the running search.
 */
public final class DelayedSearchTask extends TimerTask {
    public final int mode;
    public final SplashRouter router;

    public DelayedSearchTask(int mode, SplashRouter router) {
        this.mode = mode;
        this.router = router;
    }

    @Override
    public final void run() {
        final DestaquesActivity activity = (DestaquesActivity) router.owner;
        activity.runOnUiThread(() -> {
            if (activity.buscaAnterior.equalsIgnoreCase(activity.termoBusca)) {
                return;
            }
            activity.termoBusca = activity.buscaAnterior;
            DestaquesActivity.limparBusca(activity);
            if (activity.tarefaBusca != null) {
                activity.tarefaBusca.cancel();
            }
            activity.tarefaBusca = new SearchRequest(activity, activity.termoBusca, SessaoUtil.getSessionToken(activity));
            activity.tarefaBusca.execute();
        });
    }
}
