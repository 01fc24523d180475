/*
 * Stand-in for the Facebook SDK's web dialog as app/ui2/DialogCancelDispatcher2 names it (sign-in
 * SDK, not used by this build): a plain Dialog, whose cancel() is all that is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public class CancelableDialog extends Dialog {
    public CancelableDialog(Context context) {
        super(context);
    }
}
