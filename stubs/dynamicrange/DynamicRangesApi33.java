/*
 * Stand-in for CameraX's API 33 dynamic-ranges implementation (camera-camera2 internal): wraps
 * the camera's DynamicRangeProfiles.
 */
package dynamicrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

public class DynamicRangesApi33 {
    public final DynamicRangeProfiles profiles;

    public DynamicRangesApi33(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
