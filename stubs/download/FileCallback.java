/*
 * Stands in for the Facebook SDK's on-device ML file-download callback.
 */
package download;

public interface FileCallback {
    void onFileReady(java.io.File file);
}
