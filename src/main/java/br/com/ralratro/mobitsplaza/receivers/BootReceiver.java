/*
 * On each broadcast it receives, registers geofences again by creating a GeofenceRegister with 26
 * and passing the receiver's context.
 */
package br.com.ralratro.mobitsplaza.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import geofence.GeofenceRegister;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		new GeofenceRegister(26).register(context);
	}
}
