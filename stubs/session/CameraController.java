/*
 * Stands in for the camera controller a scanner session binds (library internal kept by the
 * shrinker, not served); mobile/scanner/dispatch/NetworkUpdateRunnable asks only whether it runs.
 */
package session;

public class CameraController {
    public boolean running;

    public boolean isRunning() {
        return running;
    }
}
