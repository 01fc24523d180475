/*
 * Stands in for the Facebook SDK's on-device ML file download task; nothing is fetched here, the callback gets the target file.
 */
package download;

public class RuleDownloadTask {
    public final String uri;
    public final java.io.File file;
    public final FileCallback callback;

    public RuleDownloadTask(String uri, java.io.File file, FileCallback callback) {
        this.uri = uri;
        this.file = file;
        this.callback = callback;
    }

    public void execute(String... params) {
        callback.onFileReady(file);
    }
}
