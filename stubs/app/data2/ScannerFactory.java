/*
 * Stands in for ML Kit's BarcodeScanning.getClient(options).
 */
package app.data2;

import client.BarcodeClient;
import options.ScannerOptions;

public final class ScannerFactory {
    public static BarcodeClient create(ScannerOptions options) {
        return new BarcodeClient(options);
    }
}
