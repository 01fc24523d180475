/*
 * Stands in for the Play-services lifecycle fragment that resolves connection errors.
 */
package api;

public class ResolutionHelper {
    public final java.util.concurrent.atomic.AtomicReference<Object> pendingResult = new java.util.concurrent.atomic.AtomicReference<>();
    public Host host;

    public static class Host {
        public android.os.Handler mainHandler;
    }
}
