/*
 * Stands in for CameraX's Futures.propagate.
 */
package propagation;

public final class FuturePropagation {
    /**
     * The cancel argument is ignored: unlike CameraX, cancelling the completer never cancels the
     * source.
     */
    public static void propagate(boolean cancel, concurrent.ListenableSource source, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, java.util.concurrent.Executor executor) {
        source.addListener(() -> {
            try {
                completer.set(source.get());
            } catch (java.util.concurrent.ExecutionException e) {
                completer.setException(e.getCause());
            } catch (InterruptedException | java.util.concurrent.CancellationException e) {
                completer.setCancelled();
            }
        }, executor);
    }
}
