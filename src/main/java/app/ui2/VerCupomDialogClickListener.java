/*
 * Button listener for VerCupomActivity dialogs, with the action picked by mode. Modes 0 and 1
 * cancel the dialog and then call share: mode 0 passes the activity itself and mode 1 passes its
 * activity field. Mode 2 dismisses the dialog and finishes the activity. Any other mode calls
 * emitirCupom and leaves the dialog open.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.VerCupomActivity;

public final class VerCupomDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final VerCupomActivity cupomActivity;

    public VerCupomDialogClickListener(VerCupomActivity verCupomActivity, int mode) {
        this.mode = mode;
        this.cupomActivity = verCupomActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                VerCupomActivity verCupomActivity = this.cupomActivity;
                int inicial = VerCupomActivity.codigoInicial;

                verCupomActivity.getClass();
                // The dialog is closed before share runs.
                dialogInterface.cancel();

                VerCupomActivity activity = this.cupomActivity;
                activity.share(activity);
                return;
            case 1:
                VerCupomActivity verCupomActivity2 = this.cupomActivity;
                int inicial2 = VerCupomActivity.codigoInicial;

                verCupomActivity2.getClass();

                dialogInterface.cancel();
                // The context passed here is the activity field of VerCupomActivity, not the
                // activity itself.
                this.cupomActivity.share(this.cupomActivity.activity);
                return;
            case 2:
                VerCupomActivity verCupomActivity3 = this.cupomActivity;
                int inicial3 = VerCupomActivity.codigoInicial;
                verCupomActivity3.getClass();
                // dismiss, unlike cancel, does not run the dialog's cancel listener before the
                // activity finishes.
                dialogInterface.dismiss();
                this.cupomActivity.finish();
                return;
            default:
                this.cupomActivity.emitirCupom();
                return;
        }
    }
}
