package data;

import android.app.Activity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;

/**
 * Result callbacks registered with registerForActivityResult. Kind 23: the receipt page screen
 * answered the barcode reader; RESULT_OK (confirmed or given up) closes the reader, anything else
 * lets it read a code again.
 */
public final class DataBuilder implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public DataBuilder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        MBLBarcodeActivity activity = (MBLBarcodeActivity) target;
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.finish();
        } else {
            activity.cameraAvailable = false;
        }
    }
}
