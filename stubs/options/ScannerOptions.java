/*
 * Stands in for ML Kit's BarcodeScannerOptions: the barcode formats to look for (256 is QR code).
 */
package options;

public final class ScannerOptions {
    public final int formats;
    public final boolean allPotentialBarcodes;
    public final Object executor;

    public ScannerOptions(int formats, boolean allPotentialBarcodes, Object executor) {
        this.formats = formats;
        this.allPotentialBarcodes = allPotentialBarcodes;
        this.executor = executor;
    }
}
