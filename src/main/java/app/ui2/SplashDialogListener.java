/*
 * Handles SplashActivity dialog buttons: actions 0, 1 and 2 all finish the activity, while any
 * other action dismisses the dialog and continues startup.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.SplashActivity;

public final class SplashDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int action;

    public SplashDialogListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        SplashActivity splashActivity = this.activity;
        switch (action) {
            case 0:
                splashActivity.finish();
                return;
            case 1:
                splashActivity.finish();
                return;
            case 2:
                splashActivity.finish();
                return;
            default:
                dialogInterface.dismiss();
                int defaultCode = SplashActivity.DEFAULT_CODE;
                // checkStartupRequirements runs only when showTermsIfNotAccepted returns false;
                // when it returns true, nothing more happens here.
                if (!splashActivity.showTermsIfNotAccepted()) {
                    splashActivity.checkStartupRequirements();
                    return;
                }
                return;
        }
    }
}
