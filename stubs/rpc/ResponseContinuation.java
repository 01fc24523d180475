/*
 * Stands in for the Firebase Messaging continuation that unwraps an RPC response bundle.
 */
package rpc;

public enum ResponseContinuation implements com.google.android.gms.tasks.Continuation {
    INSTANCE;

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        return task.getResult();
    }
}
