/*
 * Stands in for EmojiCompat's font-request metadata loader.
 */
package fontloading;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public java.util.concurrent.Executor executor;

    public void load(LoaderCallbackWrapper callback) {
    }
}
