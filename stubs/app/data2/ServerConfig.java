/*
 * Stands in for the Facebook SDK's server protocol settings that app/barcode/BarcodeEncoder's
 * dialog URI builder reads (Facebook SDK part kept by the shrinker): the dialog host.
 */
package app.data2;

public final class ServerConfig {
    private ServerConfig() {
    }

    public static String getDialogAuthority() {
        return "m.facebook.com";
    }
}
