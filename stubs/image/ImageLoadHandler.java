/*
 * Stands in for the small bounded cache that app/activity/ActivityScopeProvider creates with a
 * capacity and never reads (shrunk library helper, not identified).
 */
package image;

public class ImageLoadHandler {
    public final int capacity;

    public ImageLoadHandler(int capacity) {
        this.capacity = capacity;
    }
}
