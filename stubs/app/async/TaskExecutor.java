/*
 * Stand-in for the camera source's executor helper (CameraX plugin internal): runs a callback on
 * an executor.
 */
package app.async;

import java.util.concurrent.Executor;

public class TaskExecutor {
    public void execute(Runnable callback, Executor executor) {
        executor.execute(callback);
    }
}
