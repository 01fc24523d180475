/*
 * Stands in for the Flutter engine's MethodChannel (io.flutter.plugin.common), which is not served
 * as a Maven artifact: only the reply and handler interfaces the plugin handlers
 * (connectivity/ConnectionCheckHandler, mobile/scanner/dispatch) implement and call.
 */
package io.flutter.plugin.common;

public final class MethodChannel {
    private MethodChannel() {
    }

    /** Handles a call coming from the Dart side. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to one method call: exactly one of the three is called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
