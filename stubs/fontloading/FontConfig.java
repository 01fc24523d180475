/*
 * Stands in for EmojiCompat's config with its metadata loader.
 */
package fontloading;

public class FontConfig {
    public FontMetadataLoader loader;
}
