/*
 * Wraps a Flutter method-channel result so each reply is posted to the Android main looper and
 * forwarded to the wrapped result there, letting callers on any thread reply.
 */
package mobile.scanner.dispatch;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

public final class MainThreadResult implements MethodChannel.Result {
  public final MethodChannel.Result delegate;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public MainThreadResult(MethodChannel.Result delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void success(Object result) {
    // Kind 0 makes the runnable call delegate.success with this result.
    mainHandler.post(new NetworkUpdateRunnable(this, 0, result));
  }

  @Override
  public final void error(String errorCode, String errorMessage, Object errorDetails) {
    mainHandler.post(() -> delegate.error(errorCode, errorMessage, errorDetails));
  }

  @Override
  public final void notImplemented() {
    mainHandler.post(delegate::notImplemented);
  }
}
