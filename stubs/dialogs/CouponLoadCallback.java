/*
 * Stands in for CameraX's processing step that completes a future or reports an error.
 */
package dialogs;

public class CouponLoadCallback {
    public Object pending;
    public Object errorConsumer;
}
