/*
 * Dialog click listener whose action picks the type that target is cast to, with flag gating the
 * effect. Action 0 sets result code 1 and finishes an ExcluirContaActivity, and action 1 clears
 * the session for a ParceirosActivity. Any other action passes flag, the dialog and the button to
 * IntegradorCadastroAntecipado.handleDialogClick.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.ExcluirContaActivity;
import br.com.ralratro.mobitsplaza.ParceirosActivity;
import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipado;

import app.request.ConexaoListener;

import sessao.SessaoUtil;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ConexaoListener target;
    public final boolean flag;

    public ConfirmDialogListener(ConexaoListener target, boolean flag, int action) {
        this.action = action;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0: {
                ExcluirContaActivity activity = (ExcluirContaActivity) target;
                // With flag false, cases 0 and 1 take no action of their own on the click.
                if (flag) {
                    // Result code 1 is what the calling screen receives in onActivityResult.
                    activity.setResult(1);
                    activity.finish();
                }
                break;
            }
            case 1: {
                ParceirosActivity activity = (ParceirosActivity) target;
                if (flag) {
                    SessaoUtil.clearSession(activity);
                }
                break;
            }
            default: {
                // In the default case, flag is forwarded to the handler rather than checked here.
                IntegradorCadastroAntecipado.handleDialogClick((IntegradorCadastroAntecipado) target, flag, dialogInterface, i);
                break;
            }
        }
    }
}
