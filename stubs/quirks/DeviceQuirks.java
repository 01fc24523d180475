/*
 * Stand-in for CameraX's DeviceQuirks (camera-camera2 internal); the host device has no quirks.
 */
package quirks;

public final class DeviceQuirks {
    private DeviceQuirks() {
    }

    public static <T> T get(Class<T> type) {
        return null;
    }
}
