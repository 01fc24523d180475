/*
 * Dialog click listener for an AceiteRegulamentoFidelidadeActivity, with its behaviour chosen by
 * which at construction.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.AceiteRegulamentoFidelidadeActivity;

/**
 * which 0 closes the screen, and any other value returns to the home screen (returnToStart).
 */
public final class TermsDialogListener implements DialogInterface.OnClickListener {

    public final int which;
    public final AceiteRegulamentoFidelidadeActivity activity;

    public TermsDialogListener(AceiteRegulamentoFidelidadeActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (which) {
            case 0:
                // Only case 0 closes the dialog itself, using dismiss rather than cancel, so no
                // cancel listener fires.
                dialogInterface.dismiss();
                activity.finish();
                break;
            default:
                // The activity is both the receiver and the argument of returnToStart.
                activity.returnToStart(activity);
                break;
        }
    }
}
