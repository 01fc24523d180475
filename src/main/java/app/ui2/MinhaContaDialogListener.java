/*
 * Handles button clicks on dialogs shown by MinhaContaActivity. The discriminator given at
 * construction selects the action: one value clears the session locally, one does nothing, and any
 * other value starts a server sign-out behind a progress dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.request.SignOutRequest;
import sessao.SessaoUtil;

import br.com.ralratro.mobitsplaza.MinhaContaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class MinhaContaDialogListener implements DialogInterface.OnClickListener {
    public final int ActivityDiscriminator;
    public final MinhaContaActivity field;

    public MinhaContaDialogListener(MinhaContaActivity minhaContaActivity, int ActivityDiscriminator) {
        this.ActivityDiscriminator = ActivityDiscriminator;
        this.field = minhaContaActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (ActivityDiscriminator) {
            case 0: {
                // Case 0 clears the stored session and sets RESULT_OK with an empty Intent, then
                // calls share on the activity; no server request is made.
                SessaoUtil.clearSession(field.selfActivity);
                field.setResult(Activity.RESULT_OK, new Intent());
                field.share(field.selfActivity);
                return;
            }
            case 1: {
                return;
            }
            default: {
                // Any value other than 0 or 1 logs the start of logout and blocks the screen with
                // a non-cancelable progress dialog.
                field.analytics.logEvent(null, "logout_iniciado");
                (field.progressDialog = ProgressDialog.show(field, null, field.getString(R.string.carregando), true))
                        .setCancelable(false);
                (field.pendingRequest = new SignOutRequest(field, SessaoUtil.getSessionToken(field), RalratroPlazaApplication.getGcmToken(field)))
                        .execute();
                return;
            }
        }
    }
}
