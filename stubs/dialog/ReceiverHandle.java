/*
 * Stand-in for the Facebook Android SDK's AccessTokenTracker receiver (sign-in SDK, not used by
 * this build). No token change is ever broadcast here, so it has nothing to pass on.
 */
package dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverHandle extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
