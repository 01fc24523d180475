/*
 * Dialog button listener whose mode chooses between sharing and closing. Mode 1 calls share on the
 * host with the host itself. Every other mode finishes the host when it is an
 * EstacionamentoActivity and otherwise only dismisses the dialog.
 */
package app.parking;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;

import app.ui2.BaseActivity;

public final class FinishOrDismissListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final BaseActivity host;

    public FinishOrDismissListener(BaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        BaseActivity host = this.host;
        switch (mode) {
            case 0:
                // PaymentHandler.runPaymentRequest uses mode 0 for its no-internet warning, so
                // that warning leaves the parking screen but keeps any other screen open.
                if (host instanceof EstacionamentoActivity) {
                    host.finish();
                } else {
                    dialog.dismiss();
                }
                return;
            case 1:
                host.share(host);
                return;
            default:
                if (host instanceof EstacionamentoActivity) {
                    host.finish();
                } else {
                    dialog.dismiss();
                }
                return;
        }
    }
}
