/*
 * Stands in for EmojiCompat's default font-request config factory; no provider is installed here.
 */
package utils;

public final class FontRequests {
    public static fontloading.FontConfig create(android.content.Context context) {
        return null;
    }
}
