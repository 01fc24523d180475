/*
 * Dialog button listener that finishes the stored activity when clicked, but only if finishFlag is
 * true; otherwise the click has no effect beyond the dialog closing itself.
 */
package app.parking;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final boolean finishFlag;
    public final Activity activity;

    public FinishActivityListener(int mode, Activity activity, boolean finishFlag) {
        this.mode = mode;
        this.finishFlag = finishFlag;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        Activity activity = this.activity;
        boolean finishFlag = this.finishFlag;
        // Every mode value takes the same path here; PaymentCallbackHandler creates this listener
        // with mode 2.
        switch (mode) {
            case 0:
                if (finishFlag) {
                    activity.finish();
                }
                return;
            case 1:
                if (finishFlag) {
                    activity.finish();
                }
                return;
            default:
                if (finishFlag) {
                    activity.finish();
                }
                return;
        }
    }
}
