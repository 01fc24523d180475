/*
 * Dialog button listener for ValidadeCartaoDialogFragment: mode 0 cancels the fragment's dialog
 * and any other mode does nothing.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.ValidadeCartaoDialogFragment;

public final class ValidadeCartaoCancelListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ValidadeCartaoDialogFragment fragment;

    public ValidadeCartaoCancelListener(ValidadeCartaoDialogFragment validadeCartaoDialogFragment, int mode) {
        this.mode = mode;
        this.fragment = validadeCartaoDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                // cancel, unlike dismiss, also runs the dialog's cancel listener.
                this.fragment.getDialog().cancel();
                return;
            default:
                return;
        }
    }
}
