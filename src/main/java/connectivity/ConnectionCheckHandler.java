/*
 * Answers the Flutter method channel's "check" call with a one-shot list of active network types
 * from NetworkMonitor.
 */
package connectivity;

import app.push.NetworkMonitor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class ConnectionCheckHandler implements MethodChannel.MethodCallHandler {
    public final NetworkMonitor networkMonitor;

    public ConnectionCheckHandler(NetworkMonitor networkMonitor) {
        this.networkMonitor = networkMonitor;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        if ("check".equals(methodCall.method)) {
            ArrayList activeNetworkTypes = this.networkMonitor.getActiveNetworkTypes();
            result.success(activeNetworkTypes);
        } else {
            // Any other method name is reported as not implemented, which the Dart side receives
            // as a MissingPluginException.
            result.notImplemented();
        }
    }
}
