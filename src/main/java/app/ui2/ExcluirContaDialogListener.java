/*
 * Click listener for an ExcluirContaActivity dialog. which 0 shows a progress dialog, logs
 * excluir_conta_iniciado, then starts a ShoppingRequest, given the argument 4 and the session
 * token. Any other value cancels the dialog.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.ExcluirContaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.request.ShoppingRequest;

import sessao.SessaoUtil;

public final class ExcluirContaDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final ExcluirContaActivity activity;

    public ExcluirContaDialogListener(ExcluirContaActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                ExcluirContaActivity activity = this.activity;
                // Stored on the activity so later code can reach it; the final true makes it
                // indeterminate.
                activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
                Bundle bundle = new Bundle();
                // The category is the ga_conta_shopping string passed through the activity's
                // truncate.
                bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_conta_shopping)));
                activity.analytics.logEvent(bundle, "excluir_conta_iniciado");
                // The request is kept on the activity before execute is called.
                activity.request = new ShoppingRequest(activity, SessaoUtil.getSessionToken(activity), 4);
                activity.request.execute();
                break;
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
