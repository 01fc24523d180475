package tasks;

import android.content.Context;

/**
 * A reader task whose result is the NotaMetadata of a read code (see nftask.CodeSubmitTask).
 */
public abstract class BarcodeDecodeTask extends BarcodeResult {
    protected BarcodeDecodeTask(Context context, TaskListener listener) {
        super(context, listener);
    }
}
