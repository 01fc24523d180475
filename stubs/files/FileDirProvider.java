/*
 * Stands in for the Crashlytics file store that gives the marker directory.
 */
package files;

public class FileDirProvider {
    public java.io.File directory;

    public Object getDirectory() {
        return directory;
    }
}
