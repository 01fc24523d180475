/*
 * The dialog closes on every button. Mode 1 then starts a fresh floors request on the activity,
 * and every other mode finishes the screen.
 */
package app.ui2;

import android.content.DialogInterface;

import app.request.ShoppingRequest;

import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;

/**
 * Buttons of the floor plan's dialogs: 1 retries the floors request, 0 (cancel) and 2 (unexpected
 * error) close the screen.
 */
public final class AlertButtonListener implements DialogInterface.OnClickListener {

    public final PlantaGoogleMapsActivity activity;
    public final int mode;

    public AlertButtonListener(PlantaGoogleMapsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (mode == 1) {
            activity.showProgress();
            // The new request replaces the activity's connectionManager. It is created with kind 7
            // and null as its second argument, and shows progress while it runs.
            activity.connectionManager = new ShoppingRequest(activity, null, 7);
            activity.connectionManager.execute();
        } else {
            activity.finish();
        }
    }
}
