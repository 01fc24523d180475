/*
 * Stands in for CameraX's ProcessCameraProvider (getInstance(context) and the camera repository it
 * reaches through cameraX.repository). Host runs have no device camera: the list holds one entry
 * per camera set in `cameras` (one by default, so the scanner screens run; tests may set 0).
 */
package provider;

import android.content.Context;

import future.ProviderFuture;

import java.util.ArrayList;
import java.util.List;

public final class CameraProviderHolder {
    public static int cameras = 1;

    public final CameraProviderHolder cameraX = this;
    public final CameraProviderHolder repository = this;

    public static ProviderFuture getInstance(Context context) {
        return new ProviderFuture(new CameraProviderHolder());
    }

    public List<Object> getCameraInfos() {
        List<Object> infos = new ArrayList<>();
        for (int i = 0; i < cameras; i++) {
            infos.add("camera" + i);
        }
        return infos;
    }
}
