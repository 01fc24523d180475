/*
 * Stands in for the Play-services binder that receives a geofence call's status and completes its task.
 */
package location;

public class GeofenceCallbackStub extends android.os.Binder {
    public final Object listener;
    public final com.google.android.gms.tasks.TaskCompletionSource source;

    public GeofenceCallbackStub(Object listener, com.google.android.gms.tasks.TaskCompletionSource source) {
        this.listener = listener;
        this.source = source;
    }
}
