/*
 * Stands in for the Play-services binder that completes a task from a remote call's result.
 */
package remote;

public class CallbackAdapter extends android.os.Binder {
    public final com.google.android.gms.tasks.TaskCompletionSource source;

    public CallbackAdapter(com.google.android.gms.tasks.TaskCompletionSource source) {
        this.source = source;
    }
}
