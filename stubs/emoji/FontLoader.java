/*
 * Stands in for EmojiCompat's font-request loader.
 */
package emoji;

public class FontLoader {
    public android.content.Context context;
}
