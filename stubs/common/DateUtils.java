/*
 * Stand-in for the shrinker's holder of ProfileInstaller's diagnostics callback
 * (ProfileInstaller.LOG_DIAGNOSTICS is package-private in profileinstaller).
 */
package common;

import profile.DiagnosticsCallback;

public final class DateUtils {
    public static DiagnosticsCallback diagnostics = (code, data) -> {
    };

    private DateUtils() {
    }
}
