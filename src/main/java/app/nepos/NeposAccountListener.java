package app.nepos;

import android.app.Activity;
import android.content.Context;

import app.listener.AccountRequestListener;
import app.parking.ParkingIntegration;

/**
 * The account check of the NEPOS-PagPark variant; it behaves as the Linkc one.
 */
public final class NeposAccountListener extends AccountRequestListener {
    public NeposAccountListener(ParkingIntegration paymentHandler, Activity activity, Context context, String[] result) {
        super(paymentHandler, activity, context, result, 1);
    }
}
