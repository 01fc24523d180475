/*
 * Stand-in for the camera source controller (CameraX plugin internal): its lifecycle, executor,
 * context and error report.
 */
package app.camera;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.async.TaskExecutor;
import app.logging.TagLogger;

public class CameraController implements LifecycleOwner {
    public static final TagLogger LOGGER = new TagLogger("CameraXSource");
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    public final TaskExecutor executor = new TaskExecutor();
    public final ContextHolder contextHolder = new ContextHolder();
    public int lastError;

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void reportError(int code) {
        lastError = code;
    }

    public static class ContextHolder {
        public Context context;
    }
}
