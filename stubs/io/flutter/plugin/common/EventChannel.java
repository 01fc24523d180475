/*
 * Stands in for the Flutter engine's EventChannel (io.flutter.plugin.common): the stream handler a
 * plugin implements (connectivity/ConnectivityStreamHandler) and the sink it posts events to.
 */
package io.flutter.plugin.common;

public final class EventChannel {
    private EventChannel() {
    }

    /** Called when the Dart side starts and stops listening. */
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /** Where a plugin sends its events while a listener is attached. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
