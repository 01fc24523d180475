/*
 * One dialog click listener shared by many screens: the integer which, fixed at construction,
 * selects the action, and mStuff holds the object that action works on, cast to the type that case
 * expects. Most cases close the dialog and finish the screen. Others delegate to a static handler
 * on the target, refresh a list, return to the start screen or open the store rating page. The
 * default case rebuilds a reloadable fragment's dialog content. If the runtime type of mStuff does
 * not match the selected case, the click throws ClassCastException.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import br.com.ralratro.mobitsplaza.BarcodeActivity;
import br.com.ralratro.mobitsplaza.BeneficiosFidelidadeFragment;
import br.com.ralratro.mobitsplaza.EspetaculoActivity;
import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.IntervencaoNEPOSActivity;
import br.com.ralratro.mobitsplaza.NoticiaActivity;
import br.com.ralratro.mobitsplaza.ParceirosActivity;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.YoutubeVideoPlayer;
import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipadoFidelidade;
import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipadoIris;
import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipadoPromocao;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.ReloadState;
import dialog.ReloadableFragment;

import app.browser.RequestHandler;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Selects the switch case in onClick; values 0 to 15 have their own cases, and any other value
     * falls to the ReloadableFragment branch.
     */
    public final int which;
    /**
     * The target object; its runtime type must match the type the selected case casts it to.
     */
    public final Object mStuff;

    public ActionDialogListener(int which, Object stuff) {
        this.which = which;
        this.mStuff = stuff;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0: {
                BarcodeActivity activity = (BarcodeActivity) mStuff;
                // Uses dismiss, while cases 2, 3, 7, 9 and 10 use cancel; cancel also fires any
                // OnCancelListener set on the dialog, dismiss does not.
                dialogInterface.dismiss();
                activity.finish();
                break;
            }
            case 1: {
                // Static handler on the fragment, given the fragment together with the dialog and
                // the button index.
                BeneficiosFidelidadeFragment.onSessionExpiredOk((BeneficiosFidelidadeFragment) mStuff, dialogInterface, i);
                break;
            }
            case 2: {
                EspetaculoActivity espetaculo = (EspetaculoActivity) mStuff;
                dialogInterface.cancel();
                espetaculo.finish();
                break;
            }
            case 3: {
                EventoActivity eventoActivity = (EventoActivity) mStuff;
                dialogInterface.cancel();
                eventoActivity.finish();
                break;
            }
            case 4: {
                ExtratoNEPOSActivity extratoNEPOSActivity = (ExtratoNEPOSActivity) mStuff;
                // The activity is both the receiver and the argument of returnToStart.
                extratoNEPOSActivity.returnToStart(extratoNEPOSActivity);
                break;
            }
            case 5: {
                FrameworkEstacionamentoFragmentActivity ticketActivity = (FrameworkEstacionamentoFragmentActivity) mStuff;
                // Unlike the other finishing cases, the dialog is neither dismissed nor cancelled
                // here before finish.
                ticketActivity.finish();
                break;
            }
            case 6: {
                IntervencaoNEPOSActivity neposActivity = (IntervencaoNEPOSActivity) mStuff;
                // returnToStart receives the activity's self field, not the listener's mStuff.
                neposActivity.returnToStart(neposActivity.self);
                break;
            }
            case 7: {
                NoticiaActivity noticia = (NoticiaActivity) mStuff;
                dialogInterface.cancel();
                noticia.finish();
                break;
            }
            case 8: {
                ParceirosActivity parceirosActivity = (ParceirosActivity) mStuff;
                // Only refreshes the partner list; the screen stays open.
                parceirosActivity.atualizaListaParceiros();
                break;
            }
            case 9: {
                PromocaoActivity activity = (PromocaoActivity) mStuff;
                dialogInterface.cancel();
                activity.finish();
                break;
            }
            case 10: {
                YoutubeVideoPlayer ytActivity = (YoutubeVideoPlayer) mStuff;
                dialogInterface.cancel();
                ytActivity.finish();
                break;
            }
            case 11: {
                // Cases 11 to 13 pass the target, dialog and button index to a static handler on
                // the matching class.
                IntegradorCadastroAntecipadoFidelidade.handleDialogClick((IntegradorCadastroAntecipadoFidelidade) mStuff, dialogInterface, i);
                break;
            }
            case 12: {
                IntegradorCadastroAntecipadoIris.handleDialogClick((IntegradorCadastroAntecipadoIris) mStuff, dialogInterface, i);
                break;
            }
            case 13: {
                IntegradorCadastroAntecipadoPromocao.handleDialogClick((IntegradorCadastroAntecipadoPromocao) mStuff, dialogInterface, i);
                break;
            }
            case 14: {
                RequestHandler signin = (RequestHandler) mStuff;
                // The RequestHandler only supplies the BaseActivity it holds; that activity is
                // both the receiver and the argument of returnToStart.
                BaseActivity activity = signin.activity;
                activity.returnToStart(activity);
                break;
            }
            case 15: {
                Activity activity2 = (Activity) mStuff;
                // The URL is the string resource url_fixa_avaliacao_google_play with this app's
                // package name appended directly, with no separator added, so the resource itself
                // must end in whatever the query needs.
                String url = activity2.getString(R.string.url_fixa_avaliacao_google_play) + activity2.getPackageName();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                // resolveActivity returns null when no installed app handles the VIEW intent; the
                // click then does nothing, so startActivity cannot throw
                // ActivityNotFoundException.
                if (intent.resolveActivity(activity2.getPackageManager()) != null) {
                    activity2.startActivity(intent);
                }
                break;
            }
            default: {
                ReloadableFragment caixaFragment = (ReloadableFragment) mStuff;
                // Builds a fresh content view (argument false) and swaps it into the fragment's
                // dialog, but only if the fragment currently has a dialog.
                View view = caixaFragment.createContentView(false);
                Dialog dialog = caixaFragment.getDialog();
                if (dialog != null) {
                    dialog.setContentView(view);
                }
                ReloadState state = caixaFragment.pendingState;
                // A stored pendingState is bound after the view swap; with none, the new view is
                // left as createContentView built it.
                if (state != null) {
                    caixaFragment.bind(state);
                }
                break;
            }
        }
    }

}
