/*
 * Stands in for CameraX's Logger.
 */
package utils;

public final class Logs {
    /**
     * Prints the tag itself as the message.
     */
    public static void log(int level, String tag) {
        android.util.Log.println(level, tag, tag);
    }

    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }
}
