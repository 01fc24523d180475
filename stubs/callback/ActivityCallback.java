/*
 * Stands in for the ML Kit/CameraX analyzer's result target type: the screen (and its index) that
 * the decoded barcodes are reported to.
 */
package callback;

public interface ActivityCallback {
    /** The barcodes decoded from one frame (ML Kit's List of Barcode). */
    void onBarcodes(java.util.List<?> barcodes);
}
