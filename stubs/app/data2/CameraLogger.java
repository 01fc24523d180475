/*
 * Stands in for CameraX's Logger.
 */
package app.data2;

public final class CameraLogger {
    public static void error(String tag, String message) {
        // Skips Logger's level check.
        android.util.Log.e(tag, message);
    }

    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
