/*
 * Cancel listener for three detail screens and one dialog type, chosen by mode. Modes 0 to 2
 * cancel the pending BaseRequest of EspetaculoActivity, FilmeActivity or NoticiaActivity when one
 * exists, then clear the field. Any other mode treats the target as a CancelableDialog and cancels
 * it. The target must match its mode or the cast throws.
 */
package app.ui2;

import android.content.DialogInterface;

import app.request.BaseRequest;

import br.com.ralratro.mobitsplaza.EspetaculoActivity;
import br.com.ralratro.mobitsplaza.FilmeActivity;
import br.com.ralratro.mobitsplaza.NoticiaActivity;

import app.dialog.CancelableDialog;

public final class DialogCancelDispatcher2 implements DialogInterface.OnCancelListener {
    public final int mode;
    public final Object target;

    public DialogCancelDispatcher2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Object target = this.target;
        switch (mode) {
            case 0:
                EspetaculoActivity activity = (EspetaculoActivity) target;
                // EspetaculoActivity keeps its request in loader; nothing happens when it is null.
                BaseRequest request = activity.loader;
                if (request != null) {
                    request.cancel();

                    activity.loader = null;
                }
                return;
            case 1:

                FilmeActivity activity2 = (FilmeActivity) target;
                // FilmeActivity keeps its request in conexaoFilme.
                BaseRequest request2 = activity2.conexaoFilme;

                if (request2 != null) {
                    request2.cancel();

                    activity2.conexaoFilme = null;
                }
                return;

            case 2:
                NoticiaActivity noticiaActivity = (NoticiaActivity) target;
                // NoticiaActivity holds its request in its presenter field.
                BaseRequest request3 = noticiaActivity.presenter;
                if (request3 != null) {
                    request3.cancel();
                    noticiaActivity.presenter = null;
                }
                return;
            default:

                // Cancelling the dialog this listener is attached to also cancels the
                // CancelableDialog given as target.
                CancelableDialog dialog = (CancelableDialog) target;
                dialog.cancel();
        }

    }

}
