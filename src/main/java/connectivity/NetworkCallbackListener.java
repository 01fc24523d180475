/*
 * Forwards default-network events from ConnectivityManager to the owning
 * ConnectivityStreamHandler, and always hands the work to that handler's main-thread Handler
 * rather than acting on the callback thread. Availability and capability changes both turn
 * capabilities into a list of network types with NetworkMonitor.getNetworkTypes and post a
 * NetworkUpdateRunnable with the same code 3. Loss posts a delayed task instead. An instance is
 * created and registered by the owner's onListen and unregistered by its onCancel.
 */
package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;


import app.push.NetworkMonitor;

import java.util.ArrayList;

import mobile.scanner.dispatch.NetworkUpdateRunnable;

public final class NetworkCallbackListener extends ConnectivityManager.NetworkCallback {
    /**
     * Supplies the ConnectivityManager, the Handler and the task targets for every callback.
     */
    public final ConnectivityStreamHandler owner;

    public NetworkCallbackListener(ConnectivityStreamHandler connectivityStreamHandler) {
        this.owner = connectivityStreamHandler;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        ConnectivityStreamHandler connectivityStreamHandler = this.owner;
        ConnectivityManager connectivityManager = (ConnectivityManager) connectivityStreamHandler.networkMonitor.target;
        // onAvailable receives no capabilities, so it asks the ConnectivityManager held in
        // networkMonitor.target for those of the new network.
        ArrayList networkTypes = NetworkMonitor.getNetworkTypes(connectivityManager.getNetworkCapabilities(network));
        connectivityStreamHandler.handler.post(new NetworkUpdateRunnable(connectivityStreamHandler, 3, networkTypes));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        ConnectivityStreamHandler connectivityStreamHandler = this.owner;
        connectivityStreamHandler.networkMonitor.getClass();
        // The capabilities arrive with the event, so no manager lookup is needed here.
        ArrayList networkTypes = NetworkMonitor.getNetworkTypes(networkCapabilities);
        connectivityStreamHandler.handler.post(new NetworkUpdateRunnable(connectivityStreamHandler, 3, networkTypes));
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        ConnectivityStreamHandler connectivityStreamHandler = this.owner;
        connectivityStreamHandler.getClass();
        // Loss is handled 500 ms later on the main handler rather than posting a types list at
        // once.
        connectivityStreamHandler.handler.postDelayed(() -> connectivityStreamHandler.onReceive(null, null), 500L);
    }
}
