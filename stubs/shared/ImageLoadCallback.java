/*
 * Stands in for CameraX's LiveData-backed observable (its LiveData).
 */
package shared;

public class ImageLoadCallback {
    public Object liveData;
}
