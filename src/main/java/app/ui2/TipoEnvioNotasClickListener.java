/*
 * Chooses how the user sends receipts: discriminator 0 selects QR-code mode and any other value
 * the alternative, and both store the mode on the activity and then request the camera permission.
 */
package app.ui2;

import android.view.View;

import br.com.ralratro.mobitsplaza.TipoEnvioNotasActivity;

public final class TipoEnvioNotasClickListener implements View.OnClickListener {
    public final int ActivityDiscriminator;
    public final TipoEnvioNotasActivity field;

    public TipoEnvioNotasClickListener(TipoEnvioNotasActivity tipoEnvioNotasActivity, int ActivityDiscriminator) {
        this.ActivityDiscriminator = ActivityDiscriminator;
        this.field = tipoEnvioNotasActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.ActivityDiscriminator) {
            case 0:
                // The assignment stores the mode on the activity and passes that same value to the
                // permission check.
                field.checkCameraPermission(field.qrCodeMode = Boolean.TRUE);
                return;
            default:
                field.checkCameraPermission(field.qrCodeMode = Boolean.FALSE);
                return;
        }
    }
}
