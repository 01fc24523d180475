/*
 * Stands in for the ML Kit image analyzer that runs the BarcodeClient on each camera frame and
 * reports the results to the screen's ActivityCallback. Host runs have no frames to analyse:
 * analyze() hands over the barcodes a frame would have decoded.
 */
package analysis;

import callback.ActivityCallback;
import client.BarcodeClient;

public final class AnalyzerCallback {
    public final BarcodeClient client;
    public final int kind;
    public final ActivityCallback target;

    public AnalyzerCallback(BarcodeClient client, int kind, ActivityCallback target) {
        this.client = client;
        this.kind = kind;
        this.target = target;
    }

    public void analyze(java.util.List<?> barcodes) {
        target.onBarcodes(barcodes);
    }
}
