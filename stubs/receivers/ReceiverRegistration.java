/*
 * Stand-in for the Facebook Android SDK's AccessTokenTracker (sign-in SDK, not used by this
 * build). Like the SDK's tracker it starts tracking when made; the screens register and unregister
 * its receiver for the token-change action. Nothing here sends that action, since no Facebook
 * sign-in takes place.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import dialog.ReceiverHandle;
import sdk.SdkInfo;

public class ReceiverRegistration {
    public final ReceiverHandle receiver = new ReceiverHandle(this);
    public final Receivers broadcastManager = new Receivers();
    public boolean tracking;

    public ReceiverRegistration() {
        broadcastManager.registerReceiver(receiver, new IntentFilter("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED"));
        tracking = true;
    }

    // The SDK's onCurrentAccessTokenChanged: what a token change means is the subclass's part.
    public void onCurrentAccessTokenChanged(SdkInfo current) {
    }

    // The SDK's in-process broadcast registry, reduced to keeping the registered receivers.
    public static final class Receivers {
        private final Map<BroadcastReceiver, IntentFilter> registered = new HashMap<>();

        public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            registered.put(receiver, filter);
        }

        public void unregisterReceiver(BroadcastReceiver receiver) {
            registered.remove(receiver);
        }
    }
}
