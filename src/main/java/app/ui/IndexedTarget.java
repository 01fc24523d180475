/*
 * Barcode-result callback that hands the scanned list to a CallbackAdapter, using code 16 for
 * index 0 and 17 for any other index.
 */
package app.ui;

import androidx.appcompat.app.AppCompatActivity;

import callback.ActivityCallback;

public final class IndexedTarget implements ActivityCallback {
    public final int index;
    public final AppCompatActivity host;

    public IndexedTarget(AppCompatActivity host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public void onBarcodes(java.util.List<?> barcodes) {
        // index 0 is the receipt reader's screen, 1 the QR code screen
        new app.callbacks.CallbackAdapter(index == 0 ? 16 : 17, host).onSuccess(barcodes);
    }
}
