package app.parking;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.widget.x_2;

import app.request.ConexaoListener;

import app.component.ComponentRef;

import app.task.PaymentTokenTask;

/**
 * Each mode casts source to a different type and reads its payment handler; a mismatched mode and
 * source throws ClassCastException.
 */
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
                PaymentTokenTask listener1 = (PaymentTokenTask) source;
                ((ParkingIntegration) listener1.paymentHandler).host.share(activity);
                return;
            case 1:
                ComponentRef listener2 = (ComponentRef) source;
                ((ParkingIntegration) listener2.paymentHandler).host.share(activity);
                return;
            // Mode 2 reads the handler from field E and requires a ParkingFrameworkController, not
            // a ParkingIntegration.
            case 2:
                x_2 listener3 = (x_2) source;
                ((ParkingFrameworkController) listener3.E).host.share(activity);
                return;
            default:
                PaymentTokenTask listener4 = (PaymentTokenTask) source;
                ((ParkingFrameworkController) listener4.paymentHandler).host.share(activity);
                return;
        }
    }
}
