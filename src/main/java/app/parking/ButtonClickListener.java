/*
 * Dialog button listener that reads the payment handler from the listener that opened the dialog
 * and calls share on that handler's host with the stored activity. The mode picks both the
 * expected source type and the expected handler type, so callers must pair them correctly or the
 * casts throw ClassCastException.
 */
package app.parking;

import android.app.Activity;
import android.content.DialogInterface;


import app.request.ConexaoListener;

import app.listener.AccountRequestListener;

import app.task.PaymentTokenTask;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ConexaoListener source;
    public final Activity activity;

    public ButtonClickListener(ConexaoListener source, Activity activity, int mode) {
        this.mode = mode;
        this.source = source;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Activity activity = this.activity;
        ConexaoListener source = this.source;
        switch (mode) {
            case 0:
                // Modes 0 and 1 both expect a ParkingIntegration handler; they differ only in
                // whether the source is a PaymentTokenTask or an AccountRequestListener.
                PaymentTokenTask listener1 = (PaymentTokenTask) source;
                ((ParkingIntegration) listener1.paymentHandler).host.share(activity);
                return;
            case 1:
                AccountRequestListener listener2 = (AccountRequestListener) source;
                ((ParkingIntegration) listener2.paymentHandler).host.share(activity);
                return;
            // Mode 2 requires the handler to be a ParkingFrameworkController, not
            // a ParkingIntegration.
            case 2:
                PaymentTokenTask listener3 = (PaymentTokenTask) source;
                ((ParkingFrameworkController) listener3.paymentHandler).host.share(activity);
                return;
            // Any mode other than 0, 1 or 2 follows the same path as mode 2.
            default:
                PaymentTokenTask listener4 = (PaymentTokenTask) source;
                ((ParkingFrameworkController) listener4.paymentHandler).host.share(activity);
                return;
        }
    }
}
