package mobile.scanner.dispatch;

import dev.steenbakker.mobile_scanner.AlreadyStarted;
import dev.steenbakker.mobile_scanner.CameraError;
import dev.steenbakker.mobile_scanner.NoCamera;

import scanner.ScannerHandler;
import scanner.EventStreamHandler;

import connectivity.ConnectivityStreamHandler;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;

import session.SessionRegistry;
import session.CameraController;
import session.ScannerSession;
import session.SessionState;

import camera.CameraTextureInfo;

import kotlin.Pair;

/** Runnable whose work is selected by {@code kind}; used to run callbacks on another thread. */
public final class NetworkUpdateRunnable implements Runnable {
  /**
   * Selects the branch in run(). Values 0 to 8 have fixed meanings, and any other value is handled
   * as a JavaScript channel message.
   */
  public final int kind;
  /**
   * Its type is fixed by kind and cast unchecked in run(), so a mismatch throws ClassCastException
   * there. In case 8 this holds the exception rather than the result.
   */
  public final Object target;
  public final Object payload;

  public NetworkUpdateRunnable(Object target, int kind, Object payload) {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (kind) {
      // Forwards a success value from MainThreadResult to its delegate.
      case 0:
        ((MainThreadResult) target).delegate.success(payload);
        break;

      // Runs the state's start action, applies the state and signals the start.
      case 1: {
        ScannerSession self = (ScannerSession) target;
        SessionState state = (SessionState) payload;
        // startAction runs before the state is assigned, so onStarted always sees the new state.
        state.startAction.run();
        self.state = state;
        self.onStarted.run();
        break;
      }

      // Moves the session from pending to active and refreshes all sessions.
      case 2: {
        SessionRegistry self = (SessionRegistry) target;
        ScannerSession handle = (ScannerSession) payload;
        synchronized (self) {
          // The snapshot is taken before handle is added. Handle is updated first, and the loop
          // then refreshes only sessions that were registered earlier, including handle again if
          // it was already present.
          Set<ScannerSession> previous = new HashSet<>(self.sessions);
          self.pending.remove(handle);
          self.sessions.add(handle);
          SessionState bound = handle.state;
          boolean running = bound != null && bound.imageLoad != null
              && ((CameraController) bound.imageLoad.controller).isRunning();
          // The id is dropped from byId only when the camera is not running. A null state or a
          // null id leaves byId unchanged.
          if (!running && (bound != null ? bound.id() : null) != null) {
            self.byId.remove(bound != null ? bound.id() : null);
          }
          self.update(handle);
          for (ScannerSession r : previous) self.update(r);
        }
        break;
      }

      // Emits the list to the connectivity event sink.
      case 3: {
        ConnectivityStreamHandler self = (ConnectivityStreamHandler) target;
        List<String> event = (List<String>) payload;
        self.eventSink.success(event);
        break;
      }

      // Emits a barcode event if a listener is attached.
      case 4: {
        EventStreamHandler self = (EventStreamHandler) target;
        Map<String, Object> barcodeEvents = (Map<String, Object>) payload;
        EventChannel.EventSink eventSink = self.eventSink;
        // The sink is null while no listener is attached, and the event is dropped then.
        if (eventSink != null) {
          eventSink.success(barcodeEvents);
        }
        break;
      }

      // Reports a scanner error to the pending result and clears it.
      case 5: {
        ScannerHandler self = (ScannerHandler) target;
        String it = (String) payload;
        MethodChannel.Result pendingResult = self.pendingResult;
        if (pendingResult != null) {
          pendingResult.error("MobileScanner", it, null);
        }
        // The field is cleared even when it is already null, so a pending result gets at most one
        // reply from case 5 or case 6.
        self.pendingResult = null;
        break;
      }

      // Sends barcode data to the pending result and clears it.
      case 6: {
        ScannerHandler self = (ScannerHandler) target;
        List<Map<String, Object>> barcodes = (List<Map<String, Object>>) payload;
        MethodChannel.Result pendingResult = self.pendingResult;
        if (pendingResult != null) {
          pendingResult.success(MapsKt.mapOf(
              new Pair<>("name", "barcode"),
              new Pair<>("data", barcodes)));
        }
        self.pendingResult = null;
        break;
      }

      // Replies with the camera texture id, preview size, torch state and camera count.
      case 7: {
        MethodChannel.Result result = (MethodChannel.Result) target;
        CameraTextureInfo it = (CameraTextureInfo) payload;
        // For example, texture 3 with a 1280x720 preview and 2 cameras replies {textureId: 3,
        // size: {width: 1280, height: 720}, currentTorchState: ..., numberOfCameras: 2}.
        result.success(MapsKt.mapOf(
            new Pair<>("textureId", it.textureId),
            new Pair<>("size", MapsKt.mapOf(
                new Pair<>("width", it.width),
                new Pair<>("height", it.height))),
            new Pair<>("currentTorchState", it.torchState),
            new Pair<>("numberOfCameras", it.numberOfCameras)));
        break;
      }

      // Maps a start failure to an error reply.
      case 8: {
        Exception it = (Exception) target;
        MethodChannel.Result result = (MethodChannel.Result) payload;
        // An exception matching none of the three types gets the generic message.
        if (it instanceof AlreadyStarted) {
          result.error("MobileScanner", "Called start() while already started", null);
        } else if (it instanceof CameraError) {
          result.error("MobileScanner", "Error occurred when setting up camera!", null);
        } else if (it instanceof NoCamera) {
          result.error("MobileScanner", "No camera found or failed to open camera!", null);
        } else {
          result.error("MobileScanner", "Unknown error occurred.", null);
        }
        break;
      }

      // Delivers a message posted to a JavaScript channel.
      default: {
        JavaScriptChannel.b((JavaScriptChannel) target, (String) payload);
        break;
      }
    }
  }
}
