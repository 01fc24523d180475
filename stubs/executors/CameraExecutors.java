/*
 * Stands in for CameraX's CameraXExecutors.
 */
package executors;

/**
 * New main-looper Handler on every call.
 */
public final class CameraExecutors {
    public static java.util.concurrent.Executor mainThreadExecutor() {
        android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        return handler::post;
    }

    public static java.util.concurrent.Executor directExecutor() {
        return Runnable::run;
    }
}
