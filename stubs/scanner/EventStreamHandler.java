/*
 * Stands in for the mobile_scanner Flutter plugin's barcode event handler (not served): it keeps
 * the sink while the Dart side listens, and mobile/scanner/dispatch/NetworkUpdateRunnable posts
 * barcode events to it.
 */
package scanner;

import io.flutter.plugin.common.EventChannel;

public class EventStreamHandler implements EventChannel.StreamHandler {
    public EventChannel.EventSink eventSink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
