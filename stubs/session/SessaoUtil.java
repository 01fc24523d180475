/*
 * Stands in for the library class whose monitor guards its static client cache, and WorkManager's WorkSpec id helper (the shrinker merged them under this name).
 */
package session;

public final class SessaoUtil {
    public static SessionCache cache;

    public static shared.WorkId idOf(Object spec) {
        return new shared.WorkId(String.valueOf(spec));
    }
}
