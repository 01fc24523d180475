/*
 * Stands in for Firebase Messaging's Messenger-based RPC to Play services.
 */
package messaging;

public class MessengerHelper {
    public com.google.android.gms.tasks.Task send(android.os.Bundle bundle) {
        return com.google.android.gms.tasks.Tasks.forResult(bundle);
    }
}
