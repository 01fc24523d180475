/*
 * Streams the device's active network types to a Flutter EventChannel. onListen stores the sink,
 * registers a NetworkCallbackListener as the default-network callback, and posts the current types
 * at once so a new listener gets a first value. Later updates come through that callback and are
 * posted to the main-looper handler. onCancel unregisters the callback. As a BroadcastReceiver it
 * also pushes fresh types to the sink whenever a broadcast arrives, but only once a sink exists.
 * The Context constructor argument is not kept.
 */
package connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import app.push.NetworkMonitor;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;

import mobile.scanner.dispatch.NetworkUpdateRunnable;

public final class ConnectivityStreamHandler extends BroadcastReceiver implements EventChannel.StreamHandler {
    /**
     * Set by onListen; null until then, which onReceive checks.
     */
    public EventChannel.EventSink eventSink;
    /**
     * Bound to the main looper because Flutter event sinks must be called on the platform thread,
     * while network callbacks arrive on another thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NetworkMonitor networkMonitor;
    /**
     * Non-null only between onListen and onCancel.
     */
    public NetworkCallbackListener networkCallback;

    public ConnectivityStreamHandler(Context context, NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onCancel(Object obj) {
        NetworkCallbackListener networkCallbackListener = this.networkCallback;
        // The null check makes onCancel a no-op before onListen or when it is called twice;
        // clearing the field stops a second unregister, which ConnectivityManager rejects with
        // IllegalArgumentException.
        if (networkCallbackListener != null) {
            ((ConnectivityManager) this.networkMonitor.target).unregisterNetworkCallback(networkCallbackListener);
            this.networkCallback = null;
        }
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        EventChannel.EventSink eventSink = this.eventSink;
        if (eventSink != null) {
            // Reads the active types fresh on each broadcast instead of using the intent's
            // contents.
            eventSink.success(this.networkMonitor.getActiveNetworkTypes());
        }
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
        NetworkCallbackListener networkCallbackListener = new NetworkCallbackListener(this);
        this.networkCallback = networkCallbackListener;
        ((ConnectivityManager) this.networkMonitor.target).registerDefaultNetworkCallback(networkCallbackListener);
        ArrayList activeNetworkTypes = this.networkMonitor.getActiveNetworkTypes();
        // Initial value for the new listener, sent through the same runnable and code 3 as later
        // updates.
        this.handler.post(new NetworkUpdateRunnable(this, 3, activeNetworkTypes));
    }
}
