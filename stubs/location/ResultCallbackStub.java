/*
 * Stands in for the Play-services binder that receives a geofence call's result and completes its task.
 */
package location;

public class ResultCallbackStub extends android.os.Binder {
    public final com.google.android.gms.tasks.TaskCompletionSource source;

    public ResultCallbackStub(com.google.android.gms.tasks.TaskCompletionSource source) {
        this.source = source;
    }
}
