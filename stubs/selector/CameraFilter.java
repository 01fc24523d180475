/*
 * Stands in for CameraX's CameraSelector.DEFAULT_BACK_CAMERA filtering: filter() throws
 * IllegalArgumentException when no camera matches, as CameraSelector does.
 */
package selector;

import java.util.List;

public final class CameraFilter {
    public static final CameraFilter DEFAULT = new CameraFilter();

    public List<Object> filter(List<Object> cameraInfos) {
        if (cameraInfos.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        return cameraInfos;
    }
}
