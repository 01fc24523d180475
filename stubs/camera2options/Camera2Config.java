/*
 * Stands in for CameraX's Camera2ImplConfig.
 */
package camera2options;

public class Camera2Config {
    public final Object config;

    public Camera2Config(Object config) {
        this.config = config;
    }

    /**
     * Gives only the option id string, unlike CameraX, which wraps that id with the key in a
     * Config.Option.
     */
    public static Object optionFor(android.hardware.camera2.CaptureRequest.Key key) {
        return "camera2.captureRequest.option." + key.getName();
    }
}
