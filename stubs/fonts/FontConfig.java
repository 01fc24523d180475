/*
 * Stands in for EmojiCompat's config with its metadata loader.
 */
package fonts;

public class FontConfig {
    public FontMetadataLoader loader;
}
