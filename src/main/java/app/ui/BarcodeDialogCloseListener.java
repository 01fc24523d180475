/*
 * Dialog button listener that finishes the barcode activity it holds. Neither the stored action
 * nor the clicked button index changes the outcome: case 0 and every other action both call
 * finish(). BaseActivity.showErrorDialog takes this type as its button listener, so pressing that
 * error dialog's button closes the barcode screen.
 */
package app.ui;

import android.content.DialogInterface;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;

public final class BarcodeDialogCloseListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MBLBarcodeActivity activity;

    public BarcodeDialogCloseListener(MBLBarcodeActivity mblBarcodeActivity, int i) {
        this.action = i;
        this.activity = mblBarcodeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                MBLBarcodeActivity mblBarcodeActivity = this.activity;
                int i2 = MBLBarcodeActivity.DEFAULT_FLAG;
                mblBarcodeActivity.finish();
                return;
            default:
                MBLBarcodeActivity mblBarcodeActivity2 = this.activity;
                int i3 = MBLBarcodeActivity.DEFAULT_FLAG;
                mblBarcodeActivity2.finish();
                return;
        }
    }
}
