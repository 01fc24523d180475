/*
 * Handles clicks and cancellation for dialogs on the terms-of-use screen. The discriminator fixed
 * at construction decides the action, and cancelling runs the same action as a click.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;

public final class TermoDeUsoDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final int ActivityDiscriminator;
    public final TermoDeUsoRalratroPlazaActivity field;

    public TermoDeUsoDialogListener(TermoDeUsoRalratroPlazaActivity activity, int ActivityDiscriminator) {
        this.ActivityDiscriminator = ActivityDiscriminator;
        this.field = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0 dismisses and finishes, 1 returns to the highlights screen, 2 only dismisses, 3
        // finishes with RESULT_CANCELED, and other values do nothing.
        switch (this.ActivityDiscriminator) {
            case 0:
                dialog.dismiss();
                field.finish();
                return;
            case 1: {
                Intent intent = new Intent(field.getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(67108864);
                // The activity itself is not finished here; the CLEAR_TOP flag closes the
                // activities above an existing highlights screen.
                field.startActivity(intent);
                return;
            }
            case 2:
                dialog.dismiss();
                return;
            case 3:
                field.setResult(Activity.RESULT_CANCELED, new Intent());
                field.finish();
                return;
            default:
                return;
        }
    }

    /** As a cancel listener (discriminator 0) it runs the same action as a click. */
    @Override
    public final void onCancel(DialogInterface dialog) {
        // onClick ignores the button argument, so the outcome depends only on the discriminator.
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
