package geofence;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import br.com.ralratro.mobitsplaza.receivers.GeofenceBroadcastReceiver;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Registers the mall's geofence (a circle around latitude_shopping/longitude_shopping) with Play
 * services; its transitions reach GeofenceBroadcastReceiver, which hands them to GeofenceWorker.
 * Called at start-up, after boot or an app update, and when Play services dropped the geofences.
 * Without the location permission nothing is registered.
 */
public final class GeofenceRegister {

    public static final float RAIO_METROS = 500f;

    public final int mode;

    public GeofenceRegister(int mode) {
        this.mode = mode;
    }

    public final void register(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        double latitude = Double.parseDouble(context.getString(R.string.latitude_shopping));
        double longitude = Double.parseDouble(context.getString(R.string.longitude_shopping));

        Geofence geofence = new Geofence.Builder()
                .setRequestId(context.getPackageName())
                .setCircularRegion(latitude, longitude, RAIO_METROS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build();
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(geofence)
                .build();

        // Play services fills the intent with the event, so it must stay mutable.
        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        LocationServices.getGeofencingClient(context).addGeofences(request, pendingIntent);
    }
}
