/*
 * Closes a dialog from one of its buttons, with the method chosen by kind. Kinds 0, 1 and 4 cancel
 * it, which also fires its cancel listener before it is dismissed. Kinds 2, 3 and 5 only dismiss
 * it. Any other kind leaves it open.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int numero) {
        this.kind = numero;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                dialog.cancel();
                break;
            }
            case 1: {
                dialog.cancel();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.cancel();
                break;
            }
            case 5: {
                dialog.dismiss();
                break;
            }
            default: {
                break;
            }
        }
    }
}
