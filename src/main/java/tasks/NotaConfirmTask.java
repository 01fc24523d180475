package tasks;

import android.content.Context;

/**
 * A reader task that confirms a receipt the user has seen (see task.SendNotaTask).
 */
public abstract class NotaConfirmTask extends BarcodeResult {
    protected NotaConfirmTask(Context context, TaskListener listener) {
        super(context, listener);
    }
}
