/*
 * Stands in for a scanner session (library internal kept by the shrinker, not served): its current
 * state and the callback run once a new state is applied (mobile/scanner/dispatch/NetworkUpdateRunnable).
 */
package session;

public class ScannerSession {
    public SessionState state;
    public final Runnable onStarted;

    public ScannerSession(Runnable onStarted) {
        this.onStarted = onStarted;
    }
}
