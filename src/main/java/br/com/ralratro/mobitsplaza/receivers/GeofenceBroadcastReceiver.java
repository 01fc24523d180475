package br.com.ralratro.mobitsplaza.receivers;

import geofence.GeofenceData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;
import android.util.Log;

import br.com.ralratro.mobitsplaza.services.GeofenceWorker;

import geofencing.GeofencingEvent;

import work.OneTimeWorkRequest;
import work.OneTimeWorkRequestBuilder;
import work.WorkInputData;
import work.WorkRequestBuilder;

import workmanager.WorkContinuation;
import workmanager.WorkManagerInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import data.DataBuilder;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        GeofencingEvent geofencingEvent;

        if (intent != null) {
            // -1 means "no error" here, and it is later compared against -1 to set hasError.
            int gmsErrorCode = intent.getIntExtra("gms_error_code", -1);
            int transitionType = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Only the transition values 1, 2 and 4 are kept; any other value becomes -1.
            if (transitionType != -1) {
                if (transitionType != 1) {
                    if (transitionType != 2) {
                        if (transitionType != 4) {
                            transitionType = -1;
                        } else {
                            transitionType = 4;
                        }
                    }
                }
            } else {
                transitionType = -1;
            }
            // Each geofence arrives as a marshalled Parcel byte array and is rebuilt through
            // GeofenceData.CREATOR.
            ArrayList<byte[]> serializedGeofences = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");

            ArrayList<GeofenceData> geofences;
            if (serializedGeofences == null) {
                geofences = null;
            } else {
                geofences = new ArrayList<>(serializedGeofences.size());
                int size = serializedGeofences.size();
                for (int i = 0; i < size; i++) {
                    byte[] bytes = serializedGeofences.get(i);
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // The position must be rewound to 0 after unmarshall, or createFromParcel
                    // reads from the end of the data.
                    parcel.setDataPosition(0);
                    GeofenceData geofence = GeofenceData.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    geofences.add(geofence);
                }
            }

            Location location = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            // An event is built only when geofences are present or an error code was sent. An
            // intent with neither is logged and ignored.
            if (geofences != null || gmsErrorCode != -1) {
                geofencingEvent = new GeofencingEvent(gmsErrorCode, transitionType, geofences, location);
            } else {
                geofencingEvent = null;
            }
        } else {
            geofencingEvent = null;
        }
        if (geofencingEvent == null) {
            Log.e("geofence", "geofencingEvent esta null");
            return;
        }

        int errorCode = geofencingEvent.errorCode;

        int transition = geofencingEvent.transition;

        boolean hasError = false;

        if(errorCode != -1) {
            hasError = true;
        }
        // Only the error code, transition and error flag are passed to the worker. The geofence
        // list and location are not forwarded.
        DataBuilder dataBuilder = new DataBuilder(22);
        ((Map) dataBuilder.values).put("geofencing_event_error_code", errorCode);
        ((Map) dataBuilder.values).put("geofencing_event_transition", transition);
        ((Map) dataBuilder.values).put("geofencing_event_has_error", hasError);
        WorkRequestBuilder builder = new OneTimeWorkRequestBuilder(GeofenceWorker.class);
        WorkInputData inputData = dataBuilder.build();
        builder.workSpec.input = inputData;
        OneTimeWorkRequest workRequest = builder.build();
        WorkManagerInstance instance = WorkManagerInstance.getInstance(context);
        List list = Collections.singletonList(workRequest);
        // singletonList is never empty, so this always enqueues and the exception branch cannot
        // run.
        if (!list.isEmpty()) {
            new WorkContinuation(instance, list).enqueue();

        } else {
            throw new IllegalArgumentException("beginWith needs at least one OneTimeWorkRequest.");
        }

    }
}
