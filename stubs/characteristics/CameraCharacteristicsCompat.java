/*
 * Stand-in for CameraX's CameraCharacteristicsCompat (camera-camera2 internal): reads a key of
 * the wrapped characteristics.
 */
package characteristics;

import android.hardware.camera2.CameraCharacteristics;

public class CameraCharacteristicsCompat {
    public final CameraCharacteristics characteristics;

    public CameraCharacteristicsCompat(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
