/*
 * Stand-in for CameraX's tagged logger (internal): log-level check and message format.
 */
package app.logging;

import android.util.Log;

public class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }

    public String format(String message) {
        return message;
    }
}
