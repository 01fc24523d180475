/*
 * Stands in for EmojiCompat's loader callback that shuts its executor down.
 */
package fontloading;

public class LoaderCallbackWrapper {
    public final utils.LoadCallback callback;
    public final java.util.concurrent.ThreadPoolExecutor executor;

    public LoaderCallbackWrapper(utils.LoadCallback callback, java.util.concurrent.ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }
}
