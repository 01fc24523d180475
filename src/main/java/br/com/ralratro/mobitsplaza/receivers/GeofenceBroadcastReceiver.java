/*
 * Converts a geofence broadcast into background work. It reads the event's error code, transition
 * and an error flag, packs them into WorkManager input data, and enqueues one GeofenceWorker to
 * process them off the receiver.
 */
package br.com.ralratro.mobitsplaza.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.GeofencingEvent;

import br.com.ralratro.mobitsplaza.services.GeofenceWorker;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent, or an intent that yields no event, is logged and dropped without
        // scheduling any work.
        GeofencingEvent geofencingEvent = intent == null ? null : GeofencingEvent.fromIntent(intent);

        if (geofencingEvent == null) {
            Log.e("geofence", "geofencingEvent esta null");
            return;
        }

        // -1 marks "no error": an event with an error passes its code and hasError true, and any
        // other event passes -1 and false. The transition is sent in both cases.
        int errorCode = geofencingEvent.hasError() ? geofencingEvent.getErrorCode() : -1;

        int transition = geofencingEvent.getGeofenceTransition();

        boolean hasError = false;

        if(errorCode != -1) {
            hasError = true;
        }
        Data inputData = new Data.Builder()
                .putInt("geofencing_event_error_code", errorCode)
                .putInt("geofencing_event_transition", transition)
                .putBoolean("geofencing_event_has_error", hasError)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GeofenceWorker.class)
                .setInputData(inputData)
                .build();
        // A single one-shot request; WorkManager runs it once its constraints, none here, are met.
        WorkManager.getInstance(context).beginWith(workRequest).enqueue();

    }
}
