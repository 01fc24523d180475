/*
 * Stands in for CameraX's Threads helper.
 */
package threads;

public final class ThreadUtils {
    public static boolean isMainThread() {
        return android.os.Looper.getMainLooper() == android.os.Looper.myLooper();
    }
}
