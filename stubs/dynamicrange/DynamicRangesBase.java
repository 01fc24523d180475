/*
 * Stand-in for CameraX's base dynamic-ranges implementation (camera-camera2 internal): SDR only;
 * COMPAT_INSTANCE is the shared wrapper used below API 33.
 */
package dynamicrange;

import app.menu.MenuNavigationHandler;

public class DynamicRangesBase {
    public static final MenuNavigationHandler COMPAT_INSTANCE = new MenuNavigationHandler(4, new DynamicRangesBase());
}
