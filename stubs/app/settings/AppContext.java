/*
 * Stands in for the Facebook SDK's settings that app/barcode/BarcodeEncoder's dialog URI builder
 * reads (Facebook SDK part kept by the shrinker): the Graph API version path segment.
 */
package app.settings;

public final class AppContext {
    private AppContext() {
    }

    public static String getApiVersion() {
        return "v16.0";
    }
}
