/*
 * Stands in for EmojiCompat's MetadataRepoLoaderCallback.
 */
package utils;

public interface LoadCallback {
    void onFailed(Throwable throwable);
}
