/*
 * Stand-in for the Facebook Android SDK's AccessTokenTracker receiver (sign-in SDK, not used by
 * this build): a token change goes to its tracker with the token now current. Nothing in this
 * build broadcasts a token change.
 */
package dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import receivers.ReceiverRegistration;
import sdk.SdkSettings;

public class ReceiverHandle extends BroadcastReceiver {
    private final ReceiverRegistration tracker;

    public ReceiverHandle(ReceiverRegistration tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        tracker.onCurrentAccessTokenChanged(SdkSettings.Companion.getInstance().token);
    }
}
