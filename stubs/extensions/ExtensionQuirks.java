/*
 * Stand-in for CameraX extensions' quirk list (camera-extensions internal); the host device has
 * no quirks.
 */
package extensions;

public final class ExtensionQuirks {
    private ExtensionQuirks() {
    }

    public static <T> T get(Class<T> type) {
        return null;
    }
}
