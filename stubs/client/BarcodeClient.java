/*
 * Stands in for ML Kit's BarcodeScanner client built from ScannerOptions.
 */
package client;

import options.ScannerOptions;

public final class BarcodeClient {
    public final ScannerOptions options;

    public BarcodeClient(ScannerOptions options) {
        this.options = options;
    }
}
